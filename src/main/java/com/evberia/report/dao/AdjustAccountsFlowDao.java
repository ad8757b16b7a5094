/*
 * Reads rows of T_ADJUST_ACCOUNTS_flow into AdjustAccounts objects through one shared row mapper,
 * which findAll and getById both use.
 */
package com.evberia.report.dao;

import com.evberia.report.model.AdjustAccounts;
import com.evberia.report.model.AdjustAccountsPK;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

import org.springframework.jdbc.core.simple.ParameterizedRowMapper;
import org.springframework.stereotype.Repository;

/**
 * TAdjustAccounts 管理: 数据访问层.
 * 
 */
@Repository
public class AdjustAccountsFlowDao extends
		AbstractDao<AdjustAccounts, AdjustAccountsPK> {

	/**
	 * Splits each row between the entity and its composite key: CUR_RPT_CODE and IDX go into
	 * AdjustAccountsPK, while the front and back report codes and the three node names go onto
	 * AdjustAccounts itself.
	 */
	private ParameterizedRowMapper<AdjustAccounts> mapper = new ParameterizedRowMapper<AdjustAccounts>() {
		@Override
		public AdjustAccounts mapRow(ResultSet rs, int rowNum)
				throws SQLException {
			AdjustAccounts c = new AdjustAccounts();
			AdjustAccountsPK id = new AdjustAccountsPK();
			c.setFrontRptCode(rs.getString("FRONT_RPT_CODE"));
			id.setCurRptCode(rs.getString("CUR_RPT_CODE"));
			c.setBackRptCode(rs.getString("BACK_RPT_CODE"));
			id.setIdx(rs.getInt("IDX"));
			c.setId(id);
			c.setFrontNodeName(rs.getString("FRONT_NODE_NAME"));
			c.setCurNodeName(rs.getString("CUR_NODE_NAME"));
			c.setBackNodeName(rs.getString("BACK_NODE_NAME"));
			return c;
		}
	};

	public List<AdjustAccounts> findAll() {
		String sql = "select * from T_ADJUST_ACCOUNTS_flow ";
		return simpleJdbcTemplate.query(sql, mapper);
	}

	public List<AdjustAccounts> findBy(AdjustAccountsPK id) {
		return null;
	}

	/**
	 * Only the key's curRptCode is bound; its idx is never read, and IDX is limited to 1, 4, 7 or
	 * 8 instead. With no ORDER BY, the row returned when several of those match depends on the
	 * database; no match yields null.
	 */
	public AdjustAccounts getById(AdjustAccountsPK id) {
		String sql = "select * from T_ADJUST_ACCOUNTS_flow where CUR_RPT_CODE=? and IDX in (1,4,7,8) ";
		List<AdjustAccounts> list = simpleJdbcTemplate.query(sql, mapper, id
				.getCurRptCode());
		if (list.size() > 0) {
			return list.get(0);
		}
		return null;
	}


	@Override
	public void removeById(AdjustAccountsPK id) {
	}

	public void removeBy(String rptCode) {
	}

	public void save(AdjustAccounts e) {
	}

	public void update(AdjustAccounts e) {


	}

	@Override
	public boolean isExists(AdjustAccountsPK id) {
		return true;
	}

	@Override
	public void saveOrUpdate(AdjustAccounts e) {
	}
}

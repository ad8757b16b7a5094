/*
 * Reads and writes rows of the rpt_by_rpt table through the simpleJdbcTemplate inherited from
 * AbstractDao. Each row is keyed by a report code plus a sort number and holds one BY_RPT_CODE
 * value. All selects share one row mapper, which builds the composite key object and attaches it
 * to the entity. Key-based calls bind the two key parts positionally, code first. save and update
 * instead bind bean properties by name, reaching the key fields through the nested id path.
 * saveOrUpdate issues one existence select and then one write.
 */
package com.evberia.report.dao;

import com.evberia.report.model.RptByRpt;
import com.evberia.report.model.RptByRptPK;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

import org.springframework.jdbc.core.namedparam.BeanPropertySqlParameterSource;
import org.springframework.jdbc.core.namedparam.SqlParameterSource;
import org.springframework.jdbc.core.simple.ParameterizedRowMapper;
import org.springframework.stereotype.Repository;

@Repository
public class RptByRptDao extends AbstractDao<RptByRpt, RptByRptPK> {

	/**
	 * Shared by findAll, findBy and getById, so each of those selects must return RPT_CODE,
	 * RPT_SORT and BY_RPT_CODE under exactly these names.
	 */
	private ParameterizedRowMapper<RptByRpt> mapper = new ParameterizedRowMapper<RptByRpt>() {

		@Override
		public RptByRpt mapRow(ResultSet rs, int rowNum) throws SQLException {
			RptByRpt c = new RptByRpt();
			RptByRptPK id = new RptByRptPK();
			c.setId(id);
			id.setRptCode(rs.getString("RPT_CODE"));// 被触发报表代码
			// getLong returns 0 when RPT_SORT is SQL NULL, so a missing sort number maps to 0.
			id.setRptSort(rs.getLong("RPT_SORT"));// 编号
			c.setByRptCode(rs.getString("BY_RPT_CODE"));// 触发报表代码
			return c;
		}
	};

	@Override
	public List<RptByRpt> findAll() {
		String sql = "select RPT_CODE,RPT_SORT,BY_RPT_CODE from rpt_by_rpt order by RPT_CODE,RPT_SORT";
		return this.simpleJdbcTemplate.query(sql, this.mapper);
	}

	/**
	 * Lists every row for one report code in sort order; an unknown code gives an empty list.
	 */
	public List<RptByRpt> findBy(String rptCode) {
		String sql = "select RPT_CODE,RPT_SORT,BY_RPT_CODE from rpt_by_rpt where RPT_CODE=? order by RPT_CODE,RPT_SORT";
		return this.simpleJdbcTemplate.query(sql, this.mapper, rptCode);
	}

	@Override
	public RptByRpt getById(RptByRptPK id) {
		String sql = "select RPT_CODE,RPT_SORT,BY_RPT_CODE from rpt_by_rpt where RPT_CODE=? and RPT_SORT=? ";
		List<RptByRpt> list = this.simpleJdbcTemplate.query(sql, this.mapper, new Object[] { id.getRptCode(),id.getRptSort() });
		// Takes the first matching row; an empty result yields null rather than an exception.
		if (list.size() > 0)
			return (RptByRpt) list.get(0);
		else
			return null;
	}

	@Override
	public void removeById(RptByRptPK id) {
		String sql = "delete from rpt_by_rpt where RPT_CODE=? and RPT_SORT=? ";
		this.simpleJdbcTemplate.update(sql, new Object[] { id.getRptCode(),id.getRptSort() });
	}
	
	/**
	 * Deletes every row for the report code, whatever its sort number.
	 */
	public void removeBy(String rptCode) {
		String sql = "delete from rpt_by_rpt where RPT_CODE=?  ";
		this.simpleJdbcTemplate.update(sql, new Object[] { rptCode });
	}

	@Override
	public void save(RptByRpt e) {
		SqlParameterSource parameters = new BeanPropertySqlParameterSource(e);
		// BeanPropertySqlParameterSource resolves :id.rptCode through getId().getRptCode(), so the
		// entity's id must be set or parameter lookup fails before the insert runs.
		String sql = "insert into rpt_by_rpt(RPT_CODE,RPT_SORT,BY_RPT_CODE) values( :id.rptCode , :id.rptSort , :byRptCode )";
		this.simpleJdbcTemplate.update(sql, parameters);
	}

	@Override 
	public void update(RptByRpt e) { 
		SqlParameterSource parameters = new BeanPropertySqlParameterSource(e); 
		// Only BY_RPT_CODE is written; the key columns just locate the row, and a key with no row
		// updates nothing without error.
		String sql = "update rpt_by_rpt set BY_RPT_CODE= :byRptCode " + 
                     " where RPT_CODE= :id.rptCode and RPT_SORT= :id.rptSort " ; 
		this.simpleJdbcTemplate.update(sql, parameters); 
	} 
	
	@Override
	public boolean isExists(RptByRptPK id) {
		String sql = "select 1 "+
                     " from rpt_by_rpt where RPT_CODE=? and RPT_SORT=? ";
		// Selecting the constant 1 checks existence only; any non-empty list means the key is
		// present.
		List list=this.simpleJdbcTemplate.queryForList(sql, new Object[] { id.getRptCode(),id.getRptSort() });
		if(list.size()>0)
			return true;
		else
			return false;
	}

	@Override
	public void saveOrUpdate(RptByRpt e) {
		RptByRptPK id =e.getId();
		if(this.isExists(id)){
			this.update(e);
		}
		else{
			this.save(e);
		}
	}
}

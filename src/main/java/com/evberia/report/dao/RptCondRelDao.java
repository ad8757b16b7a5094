/*
 * Reads and writes rpt_cond_rel rows through the inherited simpleJdbcTemplate. Each row is keyed
 * by report code, condition code and condition value, and holds a related report code and a
 * sequence number. Selects share one row mapper that fills a three-part key object plus the two
 * non-key columns, and the listings are ordered by COND_SEQ. Key-based calls bind the three key
 * parts positionally in code, condition code, value order. save and update bind bean properties by
 * name through the nested id path. saveOrUpdate probes with isExists and then calls update or
 * save.
 */
package com.evberia.report.dao;

import com.evberia.report.model.RptCondRel;
import com.evberia.report.model.RptCondRelPK;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

import org.springframework.jdbc.core.namedparam.BeanPropertySqlParameterSource;
import org.springframework.jdbc.core.namedparam.SqlParameterSource;
import org.springframework.jdbc.core.simple.ParameterizedRowMapper;
import org.springframework.stereotype.Repository;

@Repository
public class RptCondRelDao extends AbstractDao<RptCondRel, RptCondRelPK> {

	/**
	 * Shared by all three selects, which must return these five columns by name; getInt yields 0
	 * for a NULL COND_SEQ.
	 */
	private ParameterizedRowMapper<RptCondRel> mapper = new ParameterizedRowMapper<RptCondRel>() {

		@Override
		public RptCondRel mapRow(ResultSet rs, int rowNum) throws SQLException {
			RptCondRel c = new RptCondRel();
			RptCondRelPK id = new RptCondRelPK();
			c.setId(id);
			id.setRptCode(rs.getString("RPT_CODE"));// 报表代码
			id.setCondCode(rs.getString("COND_CODE"));// 查询条件属性
			id.setCondVal(rs.getString("COND_VAL"));// 查询条件值
			c.setRelRptCode(rs.getString("REL_RPT_CODE"));// 关联的报表代码
			c.setCondSeq(rs.getInt("COND_SEQ"));// 查询条件顺序
			return c;
		}
	};

	@Override
	public List<RptCondRel> findAll() {
		// Sorted only by COND_SEQ across all reports, so rows of different report codes interleave
		// where their sequence numbers overlap.
		String sql = "select RPT_CODE,COND_CODE,COND_VAL,REL_RPT_CODE,COND_SEQ from rpt_cond_rel order by COND_SEQ";
		return this.simpleJdbcTemplate.query(sql, this.mapper);
	}

	/**
	 * Lists one report's condition links in sequence order; an unknown code gives an empty list.
	 */
	public List<RptCondRel> findBy(String rptCode) {
		String sql = "select RPT_CODE,COND_CODE,COND_VAL,REL_RPT_CODE,COND_SEQ from rpt_cond_rel where RPT_CODE=? order by COND_SEQ";
		return this.simpleJdbcTemplate.query(sql, this.mapper, rptCode);
	}

	@Override
	public RptCondRel getById(RptCondRelPK id) {
		String sql = "select RPT_CODE,COND_CODE,COND_VAL,REL_RPT_CODE,COND_SEQ from rpt_cond_rel where RPT_CODE=? and COND_CODE=? and COND_VAL=? ";
		List<RptCondRel> list = this.simpleJdbcTemplate.query(sql, this.mapper,
				new Object[] { id.getRptCode(), id.getCondCode(),
						id.getCondVal() });
		// The first match is returned, or null when the three-part key finds nothing.
		if (list.size() > 0)
			return (RptCondRel) list.get(0);
		else
			return null;
	}

	@Override
	public void removeById(RptCondRelPK id) {
		// All three key parts must match, so a different condition value for the same code and
		// condition survives.
		String sql = "delete from rpt_cond_rel where RPT_CODE=? and COND_CODE=? and COND_VAL=? ";
		this.simpleJdbcTemplate.update(sql, new Object[] { id.getRptCode(),
				id.getCondCode(), id.getCondVal() });
	}
	
	/**
	 * Deletes every link for the report code, whatever its condition code or value.
	 */
	public void removeBy(String rptCode) {
		String sql = "delete from rpt_cond_rel where RPT_CODE=? ";
		this.simpleJdbcTemplate.update(sql, new Object[] { rptCode });
	}

	@Override
	public void save(RptCondRel e) {
		SqlParameterSource parameters = new BeanPropertySqlParameterSource(e);
		// :id.condVal reads getId().getCondVal(), so a null id makes parameter lookup fail before
		// the insert runs.
		String sql = "insert into rpt_cond_rel(RPT_CODE,COND_CODE,COND_VAL,REL_RPT_CODE,COND_SEQ) values( :id.rptCode , :id.condCode , :id.condVal , :relRptCode , :condSeq )";
		this.simpleJdbcTemplate.update(sql, parameters);
	}

	@Override
	public void update(RptCondRel e) {
		SqlParameterSource parameters = new BeanPropertySqlParameterSource(e);
		// Only REL_RPT_CODE is written. COND_SEQ keeps its stored value even when the entity's
		// sequence differs, and the key columns only locate the row.
		String sql = "update rpt_cond_rel set REL_RPT_CODE= :relRptCode "
				+ " where RPT_CODE= :id.rptCode and COND_CODE= :id.condCode and COND_VAL= :id.condVal ";
		this.simpleJdbcTemplate.update(sql, parameters);
	}

	@Override
	public boolean isExists(RptCondRelPK id) {
		String sql = "select 1 "
				+ " from rpt_cond_rel where RPT_CODE=? and COND_CODE=? and COND_VAL=? ";
		// Selecting the constant 1 checks presence only; any returned row counts as existing.
		List list = this.simpleJdbcTemplate.queryForList(sql, new Object[] {
				id.getRptCode(), id.getCondCode(), id.getCondVal() });
		if (list.size() > 0)
			return true;
		else
			return false;
	}

	@Override
	public void saveOrUpdate(RptCondRel e) {
		// The full three-part key decides between update and save, so a new condition value for an
		// existing code and condition is inserted as a separate row.
		RptCondRelPK id = e.getId();
		if (this.isExists(id)) {
			this.update(e);
		} else {
			this.save(e);
		}
	}
}

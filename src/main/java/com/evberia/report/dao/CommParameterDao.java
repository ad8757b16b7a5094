/*
 * CRUD access to RPT_COMM_PARAMETER rows keyed by PARAM_ID, all mapped to CommParameter by one
 * shared row mapper. Reads bind positional ? parameters, while save and update bind named
 * parameters taken from the bean's own properties. saveOrUpdate chooses between those two writes
 * with an isExists probe.
 */
package com.evberia.report.dao;

import com.evberia.report.model.CommParameter;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

import org.springframework.jdbc.core.namedparam.BeanPropertySqlParameterSource;
import org.springframework.jdbc.core.namedparam.SqlParameterSource;
import org.springframework.jdbc.core.simple.ParameterizedRowMapper;
import org.springframework.stereotype.Repository;

/**
 * TCommParameter 管理: 数据访问层.
 * 
 */
@Repository
public class CommParameterDao extends AbstractDao<CommParameter, Long> {

	/**
	 * Copies the four columns one-to-one onto the bean; any other columns of the table are
	 * ignored.
	 */
	private ParameterizedRowMapper<CommParameter> mapper = new ParameterizedRowMapper<CommParameter>() {
		@Override
		public CommParameter mapRow(ResultSet rs, int rowNum)
				throws SQLException {
			CommParameter c = new CommParameter();
			c.setParamId(rs.getLong("PARAM_ID"));
			c.setParamKey(rs.getString("PARAM_KEY"));
			c.setParamNote(rs.getString("PARAM_NOTE"));
			c.setParamVal(rs.getString("PARAM_VAL"));
			return c;
		}
	};

	public List<CommParameter> findAll() {
		String sql = "SELECT * FROM RPT_COMM_PARAMETER";
		return simpleJdbcTemplate.query(sql, mapper);
	}

	/**
	 * PARAM_KEY is not treated as unique here, so every matching row is returned, and an unknown
	 * key gives an empty list.
	 */
	public List<CommParameter> findBy(String paramKey) {
		String sql = "SELECT * FROM RPT_COMM_PARAMETER where PARAM_KEY=?";
		return simpleJdbcTemplate.query(sql, mapper, paramKey);
	}

	/**
	 * Returns the first matching row, or null when none match.
	 */
	@Override
	public CommParameter getById(Long paramId) {
		String sql = "SELECT * FROM RPT_COMM_PARAMETER where PARAM_ID=?";
		List<CommParameter> list = simpleJdbcTemplate.query(sql, mapper,
				paramId);
		if (list.size() > 0) {
			return list.get(0);
		}
		return null;
	}

	@Override
	public void removeById(Long paramId) {
		String sql = "delete from RPT_COMM_PARAMETER where PARAM_ID=?";
		simpleJdbcTemplate.update(sql, paramId);
	}

	public void removeBy(Long paramId) {
	}

	/**
	 * The id comes from the bean rather than being generated, so paramId must be set before
	 * saving.
	 */
	public void save(CommParameter e) {
		// BeanPropertySqlParameterSource resolves :paramId, :paramKey and the others through
		// CommParameter's getters, so each placeholder name must match a bean property.
		SqlParameterSource parameters = new BeanPropertySqlParameterSource(e);
		String sql = "insert into RPT_COMM_PARAMETER(PARAM_ID,PARAM_KEY,PARAM_VAL,PARAM_NOTE) values( :paramId , :paramKey , :paramVal , :paramNote)";
		simpleJdbcTemplate.update(sql, parameters);
	}

	public void update(CommParameter e) {
		SqlParameterSource parameters = new BeanPropertySqlParameterSource(e);
		// Rewrites all three value columns of the row with this PARAM_ID; an id with no row
		// updates nothing and raises no error.
		String sql = "update RPT_COMM_PARAMETER set PARAM_KEY= :paramKey , PARAM_VAL= :paramVal , PARAM_NOTE= :paramNote  where PARAM_ID= :paramId";
		simpleJdbcTemplate.update(sql, parameters);
	}

	@Override
	public boolean isExists(Long paramId) {
		// Selects a constant so that only row presence matters; any row count above zero means the
		// id exists.
		String sql = "select 1  from RPT_COMM_PARAMETER where PARAM_ID=?";
		List list = simpleJdbcTemplate.queryForList(sql, paramId);
		if (list.size() > 0) {
			return true;
		}
		return false;
	}

	@Override
	public void saveOrUpdate(CommParameter e) {
		// Runs as two separate statements. A null id binds as NULL, which matches no row in
		// PARAM_ID=?, so such a bean always takes the insert path.
		Long id = e.getParamId();
		if (isExists(id)) {
			update(e);
		} else {
			save(e);
		}
	}
}

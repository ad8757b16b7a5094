/*
 * Reads and writes table rpt_sql, where each row is keyed by rpt_code and holds a report's SQL
 * text, a procedure name, a connection name, and the staff id and time of the last update. Reads
 * go through one shared row mapper. Inserts and updates run inside a LOB-creating callback built
 * from the injected Oracle LOB handler. saveOrUpdate picks insert or update by first probing for
 * the key with isExists.
 */
package com.evberia.report.dao;

import com.evberia.report.model.RptSql;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.simple.ParameterizedRowMapper;
import org.springframework.jdbc.core.support.AbstractLobCreatingPreparedStatementCallback;
import org.springframework.jdbc.support.lob.LobCreator;
import org.springframework.jdbc.support.lob.OracleLobHandler;
import org.springframework.stereotype.Repository;

@Repository
public class RptSqlDao extends AbstractDao<RptSql, String> {

	@Autowired
	private OracleLobHandler oracleLobHandler;

	/**
	 * Shared by findAll and getById, so both queries must select every column this mapper reads by
	 * name.
	 */
	private ParameterizedRowMapper<RptSql> mapper = new ParameterizedRowMapper<RptSql>() {
		public RptSql mapRow(ResultSet rs, int rowNum) throws SQLException {
			RptSql rptSql = new RptSql();
			rptSql.setRptCode(rs.getString("rpt_code"));
			rptSql.setRptSql(rs.getString("rpt_sql"));
			rptSql.setProcedureName(rs.getString("procedure_name"));
			rptSql.setConnDb(rs.getString("conn_db"));
			rptSql.setUpdateStaffId(rs.getString("update_staff_id"));
			rptSql.setUpdateTime(rs.getTimestamp("update_time"));
			return rptSql;
		}
	};

    @Override
	public List<RptSql> findAll(){
		String sql = "select rpt_code,rpt_sql,procedure_name,conn_db,update_staff_id,update_time from rpt_sql order by rpt_code";
		return simpleJdbcTemplate.query(sql, mapper);
	}

    @Override
	public RptSql getById(String id){
		String sql = "select rpt_code,rpt_sql,procedure_name,conn_db,update_staff_id,update_time from rpt_sql where rpt_code=? ";
		List<RptSql> list = simpleJdbcTemplate.query(sql, mapper, id);
		if (list.size() > 0)
			return list.get(0);
		else
			return null;
	}

    @Override
	public void removeById(String id){
		String sql = "delete from rpt_sql where rpt_code=? ";
		simpleJdbcTemplate.update(sql, id);
	}

    @Override
	public void save(final RptSql entity){
		String sql = "insert into rpt_sql(rpt_code,rpt_sql,procedure_name,conn_db,update_staff_id,update_time) values( ?,?,?,?,?,? )";
		// Spring's callback creates a LobCreator from the handler, calls setValues, runs the
		// statement as an update and then closes the creator.
		simpleJdbcTemplate.getJdbcOperations().execute(sql, new AbstractLobCreatingPreparedStatementCallback(oracleLobHandler) {
			@Override
			protected void setValues(PreparedStatement ps, LobCreator lobCreator) throws SQLException {
				ps.setString(1, entity.getRptCode());
				ps.setString(2, entity.getRptSql());
				ps.setString(3, entity.getProcedureName());
				ps.setString(4, entity.getConnDb());
				ps.setString(5, entity.getUpdateStaffId());
				// update_time is rebuilt as a java.sql.Timestamp from its millisecond value, and a
				// null time is written as SQL NULL.
				ps.setTimestamp(6, entity.getUpdateTime() == null ? null : new Timestamp(entity.getUpdateTime().getTime()));
			}
		});
	}

    @Override
	public void update(final RptSql entity){
		// rpt_code is bound last, at index 6, because it appears only in the where clause after
		// the five set columns.
		String sql = "update rpt_sql set rpt_sql= ? ,procedure_name= ? ,conn_db= ? ,update_staff_id= ? ,update_time= ?  where rpt_code= ? ";
		simpleJdbcTemplate.getJdbcOperations().execute(sql, new AbstractLobCreatingPreparedStatementCallback(oracleLobHandler) {
			@Override
			protected void setValues(PreparedStatement ps, LobCreator lobCreator) throws SQLException {
				ps.setString(1, entity.getRptSql());
				ps.setString(2, entity.getProcedureName());
				ps.setString(3, entity.getConnDb());
				ps.setString(4, entity.getUpdateStaffId());
				ps.setTimestamp(5, entity.getUpdateTime() == null ? null : new Timestamp(entity.getUpdateTime().getTime()));
				ps.setString(6, entity.getRptCode());
			}
		});
	}

    @Override
	public boolean isExists(String id){
		String sql = "select 1  from rpt_sql where rpt_code=? ";
		// Any returned row means the key is present; the selected constant itself is never read.
		List list = simpleJdbcTemplate.queryForList(sql, id);
		if (list.size() > 0)
			return true;
		else
			return false;
	}

    @Override
	public void saveOrUpdate(RptSql entity){
		String id = entity.getRptCode();
		if(isExists(id)){
			update(entity);
		}else{
			save(entity);
		}
	}
}

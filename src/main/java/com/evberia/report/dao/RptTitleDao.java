/*
 * Reads and writes table rpt_title, where each row is keyed by rpt_code and holds a report title,
 * a table name, a split string, a MERGIN_FLAG value, and the staff id and time of the last update.
 * One row mapper serves both reads. Insert and update bind values by position inside a
 * LOB-creating callback built from the injected Oracle LOB handler. saveOrUpdate checks for the
 * key with isExists before choosing between insert and update.
 */
package com.evberia.report.dao;

import com.evberia.report.model.RptTitle;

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
public class RptTitleDao extends AbstractDao<RptTitle, String> {

	@Autowired
	private OracleLobHandler oracleLobHandler;

	/**
	 * Reads tablename and MERGIN_FLAG by name, so findAll and getById must keep both columns in
	 * their select lists.
	 */
	private ParameterizedRowMapper<RptTitle> mapper = new ParameterizedRowMapper<RptTitle>() {
		public RptTitle mapRow(ResultSet rs, int rowNum) throws SQLException {
			RptTitle rptTitle = new RptTitle();
			rptTitle.setRptCode(rs.getString("rpt_code"));
			rptTitle.setRptTitle(rs.getString("rpt_title"));
			rptTitle.setTableName(rs.getString("tablename"));
			rptTitle.setSplitStr(rs.getString("split_str"));
			rptTitle.setUpdateStaffId(rs.getString("update_staff_id"));
			rptTitle.setUpdateTime(rs.getTimestamp("update_time"));
			rptTitle.setMerginFlag(rs.getString("MERGIN_FLAG"));
			return rptTitle;
		}
	};

    @Override
	public List<RptTitle> findAll(){
		String sql = "select rpt_code,rpt_title,tablename,split_str,update_staff_id,update_time,MERGIN_FLAG from rpt_title order by rpt_code";
		return simpleJdbcTemplate.query(sql, mapper);
	}

    @Override
	public RptTitle getById(String id){
		String sql = "select rpt_code,rpt_title,tablename,split_str,update_staff_id,update_time,MERGIN_FLAG from rpt_title where rpt_code=? ";
		List<RptTitle> list = simpleJdbcTemplate.query(sql, mapper, id);
		if (list.size() > 0)
			return list.get(0);
		else
			return null;
	}

    @Override
	public void removeById(String id){
		String sql = "delete from rpt_title where rpt_code=? ";
		simpleJdbcTemplate.update(sql, id);
	}

    @Override
	public void save(final RptTitle entity){
		// tableName comes last in this column list, so it binds at index 7 even though tablename
		// is third in the select lists.
		String sql = "insert into rpt_title(rpt_code,rpt_title,split_str,update_staff_id,update_time,MERGIN_FLAG,tableName) values( ?,?,?,?,?,?,? )";
		// The callback obtains a LobCreator from the handler, calls setValues, executes the insert
		// and closes the creator afterwards.
		simpleJdbcTemplate.getJdbcOperations().execute(sql, new AbstractLobCreatingPreparedStatementCallback(oracleLobHandler) {
			@Override
			protected void setValues(PreparedStatement ps, LobCreator lobCreator) throws SQLException {
				ps.setString(1, entity.getRptCode());
				ps.setString(2, entity.getRptTitle());
				ps.setString(3, entity.getSplitStr());
				ps.setString(4, entity.getUpdateStaffId());
				// A null update time becomes SQL NULL; otherwise its milliseconds are copied into
				// a new Timestamp.
				ps.setTimestamp(5, entity.getUpdateTime() == null ? null : new Timestamp(entity.getUpdateTime().getTime()));
				ps.setString(6, entity.getMerginFlag());
				ps.setString(7, entity.getTableName());
			}
		});
	}

    @Override
	public void update(final RptTitle entity){
		// The set columns bind at indexes 1 to 6 in placeholder order, and the key rpt_code takes
		// index 7 for the where clause.
		String sql = "update rpt_title set rpt_title=? ,split_str= ? ,update_staff_id= ? ,update_time= ?,MERGIN_FLAG=?,tablename=?  where rpt_code= ? ";
		simpleJdbcTemplate.getJdbcOperations().execute(sql, new AbstractLobCreatingPreparedStatementCallback(oracleLobHandler) {
			@Override
			protected void setValues(PreparedStatement ps, LobCreator lobCreator) throws SQLException {
				ps.setString(1, entity.getRptTitle());
				ps.setString(2, entity.getSplitStr());
				ps.setString(3, entity.getUpdateStaffId());
				ps.setTimestamp(4, entity.getUpdateTime() == null ? null : new Timestamp(entity.getUpdateTime().getTime()));
				ps.setString(5, entity.getMerginFlag());
				ps.setString(6, entity.getTableName());
				ps.setString(7, entity.getRptCode());
			}
		});
	}

    @Override
	public boolean isExists(String id){
		String sql = "select 1  from rpt_title where rpt_code=? ";
		List list = simpleJdbcTemplate.queryForList(sql, id);
		if (list.size() > 0)
			return true;
		else
			return false;
	}

    @Override
	public void saveOrUpdate(RptTitle entity){
		String id = entity.getRptCode();
		if(isExists(id)){
			update(entity);
		}else{
			save(entity);
		}
	}
}

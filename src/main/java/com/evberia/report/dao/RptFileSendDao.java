/*
 * Stores and loads per-report file delivery settings in rpt_file_send, where each row is
 * identified by a report code plus an operation type. Selects run through one mapper that builds a
 * RptFileSend with a RptFileSendPK for the two key parts. Insert and update bind bean properties
 * by name and reach the key through id.rptCode and id.operType. saveOrUpdate checks with isExists,
 * then calls update or save.
 */
package com.evberia.report.dao;

import com.evberia.report.model.RptFileSend;
import com.evberia.report.model.RptFileSendPK;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

import org.springframework.jdbc.core.namedparam.BeanPropertySqlParameterSource;
import org.springframework.jdbc.core.namedparam.SqlParameterSource;
import org.springframework.jdbc.core.simple.ParameterizedRowMapper;
import org.springframework.stereotype.Repository;

@Repository
public class RptFileSendDao extends AbstractDao<RptFileSend,RptFileSendPK>{
	/**
	 * Reads upper-case column names that match the select lists below; RPT_CODE and OPER_TYPE go
	 * onto the RptFileSendPK, the remaining columns onto the entity.
	 */
	private ParameterizedRowMapper<RptFileSend> mapper = new ParameterizedRowMapper<RptFileSend>() {
		public RptFileSend mapRow(ResultSet rs, int rowNum)
				throws SQLException {
			RptFileSend c = new RptFileSend();
			RptFileSendPK id = new RptFileSendPK();
			c.setId(id);
			id.setRptCode(rs.getString("RPT_CODE"));
			c.setFtpIp(rs.getString("FTP_IP"));
			c.setFtpName(rs.getString("FTP_NAME"));
			c.setFtpPwd(rs.getString("FTP_PWD"));
			c.setUpFilePath(rs.getString("UP_FILE_PATH"));
			c.setFileName(rs.getString("FILE_NAME"));
			c.setFileCreateSql(rs.getString("FILE_CREATE_SQL"));
			id.setOperType(rs.getString("OPER_TYPE"));
			return c;
		}
	};
	public List<RptFileSend> findAll() {
		String sql = "select RPT_CODE,FTP_IP,FTP_NAME,FTP_PWD,UP_FILE_PATH,FILE_NAME,FILE_CREATE_SQL,OPER_TYPE from rpt_file_send order by RPT_CODE,OPER_TYPE";
		return super.simpleJdbcTemplate.query(sql,mapper);
	}
	public List<RptFileSend> findBy(String rptCode) {
		// Returns every operation-type row for one report, ordered by OPER_TYPE, or an empty list
		// when the report has none.
		String sql = "select RPT_CODE,FTP_IP,FTP_NAME,FTP_PWD,UP_FILE_PATH,FILE_NAME,FILE_CREATE_SQL,OPER_TYPE from rpt_file_send where RPT_CODE=? order by RPT_CODE,OPER_TYPE";
		return super.simpleJdbcTemplate.query(sql,mapper,rptCode);
	}
	public RptFileSend getById(RptFileSendPK id) {
		String sql = "select RPT_CODE,FTP_IP,FTP_NAME,FTP_PWD,UP_FILE_PATH,FILE_NAME,FILE_CREATE_SQL,OPER_TYPE from rpt_file_send where RPT_CODE=? and OPER_TYPE=? ";
		List<RptFileSend> list =  super.simpleJdbcTemplate.query(sql,mapper
				,id.getRptCode(),id.getOperType()
		);
		// First matching row, or null when no row matches both key parts.
		if(list.size()>0){
			return list.get(0);
		}
		return null;
		
	}
	public void removeById(RptFileSendPK id) {
		String sql="delete from rpt_file_send where RPT_CODE=? and OPER_TYPE=? ";
		 super.simpleJdbcTemplate.update(sql,id.getRptCode(),id.getOperType()
		 );
	}
	public void save(RptFileSend e) {
	  SqlParameterSource parameters = new BeanPropertySqlParameterSource(e);
		// OPER_TYPE is last in both the column list and the value list, so the two lists must be
		// changed together.
		String sql = "insert into rpt_file_send(RPT_CODE,FTP_IP,FTP_NAME,FTP_PWD,UP_FILE_PATH,FILE_NAME,FILE_CREATE_SQL,OPER_TYPE) values( :id.rptCode , :ftpIp , :ftpName , :ftpPwd , :upFilePath , :fileName , :fileCreateSql , :id.operType )";
		super.simpleJdbcTemplate.update(sql,parameters);
	}
	public void update(RptFileSend e) {
		SqlParameterSource parameters = new BeanPropertySqlParameterSource(e);
		// Key columns appear only in the where clause; moving settings to a new key takes
		// removeById and then save.
		String sql="update rpt_file_send set FTP_IP= :ftpIp ,FTP_NAME= :ftpName ,FTP_PWD= :ftpPwd ,UP_FILE_PATH= :upFilePath ,FILE_NAME= :fileName ,FILE_CREATE_SQL= :fileCreateSql  where RPT_CODE= :id.rptCode and OPER_TYPE= :id.operType ";
		super.simpleJdbcTemplate.update(sql,parameters);
	}
	public boolean isExists(RptFileSendPK id) {
		String sql="select 1  from rpt_file_send where RPT_CODE=? and OPER_TYPE=? ";
		List list = super.simpleJdbcTemplate.queryForList(sql,id.getRptCode(),id.getOperType());
	    if(list.size()>0){
	    	return true;
	    }
		return false;
	}
	public void saveOrUpdate(RptFileSend e) {
		// Runs two statements per call: an existence check, then either an update or an insert.
		RptFileSendPK id = e.getId();
		if(isExists(id))
			update(e);
		else 
			save(e);
	}
	
	
	

}

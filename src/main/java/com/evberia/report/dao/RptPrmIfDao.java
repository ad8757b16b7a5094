/*
 * Reads, checks and deletes FTP interface settings in RPT_PRM_IF, keyed by the integer IF_SEQ,
 * through the inherited simpleJdbcTemplate. Every read maps rows to RptPrmIf through one shared
 * row mapper.
 */
package com.evberia.report.dao;

import com.evberia.report.model.RptPrmIf;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

import org.springframework.jdbc.core.simple.ParameterizedRowMapper;
import org.springframework.stereotype.Repository;

@Repository
public class RptPrmIfDao extends AbstractDao<RptPrmIf,Integer>{
	/**
	 * Copies the FTP host, user, password and directory, the source directory, rename pattern,
	 * retry count, sequence and delete flag from each row; by JDBC rules a NULL IF_SEQ or
	 * RETRY_TIMES becomes 0.
	 */
	private ParameterizedRowMapper<RptPrmIf> mapper = new ParameterizedRowMapper<RptPrmIf>() {
		@Override
		public RptPrmIf mapRow( ResultSet rs, int rowNum ) throws SQLException {
			RptPrmIf c = new RptPrmIf();
			c.setDelFlag(rs.getString( "DEL_FLAG"));
			c.setFtpDir(rs.getString( "FTP_DIR"));
			c.setFtpPass(rs.getString( "FTP_PASS"));
			c.setFtpUser(rs.getString( "FTP_USER"));
			c.setIfSeq(rs.getInt( "IF_SEQ"));
			c.setRenamePattern(rs.getString( "RENAME_PATTERN"));
			c.setRetryTimes(rs.getInt( "RETRY_TIMES"));
			c.setSourceDir(rs.getString( "SOURCE_DIR"));
			c.setFtpIp(rs.getString( "FTP_IP"));
			return c;
		}
	};	
	
	@Override
	public List<RptPrmIf> findAll() {
		String sql  = "SELECT * FROM RPT_PRM_IF";
		return simpleJdbcTemplate.query(sql, mapper);	
	}
	
	@Override
	public RptPrmIf getById(Integer ifSeq) {
		String sql  = "SELECT * FROM RPT_PRM_IF where IF_SEQ=? " ;
		List<RptPrmIf> list = simpleJdbcTemplate.query(sql, mapper, ifSeq);
		if(list.size()>0 ){
			return list.get(0);
		}else{
			return null;
		}	
	}
	@Override
	public void removeById(Integer ifSeq) {
		String sql  = "DELETE FROM RPT_PRM_IF where IF_SEQ=? " ;
		simpleJdbcTemplate.update(sql , ifSeq );		
	}
	
	@Override
	public void save(RptPrmIf e) {
		
	}
	
	@Override
	public void update(RptPrmIf e) {
		
	}
	
	@Override
	public boolean isExists(Integer ifSeq) {
		String sql  = "select 1  from RPT_PRM_IF where IF_SEQ=? ";
		List list = simpleJdbcTemplate.queryForList(sql , ifSeq );
		if(list.size()>0 ){
			return true;
		}else{
			return false;
		}	
	}

	@Override
	public void saveOrUpdate(RptPrmIf e) {
		// Calls update when a row with this IF_SEQ exists, and save otherwise.
		Integer ifSeq = e.getIfSeq();
		if(isExists(ifSeq)){
			update(e);
		}else{
			save(e);
		}	
	}


}

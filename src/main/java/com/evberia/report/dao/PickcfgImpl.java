/*
 * Lookups over ctype, ctype2table and c_kpi through JdbcTemplate. A type id from getTypeList
 * narrows getTableList, and a table id plus that type id narrows getKpis. Each query maps rows
 * with an anonymous raw RowMapper, so each typed list is produced by an unchecked conversion.
 */
package com.evberia.report.dao;

import com.evberia.report.model.Kpicfg;
import com.evberia.report.model.RptLbType;
import com.evberia.report.model.TableCfg;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.stereotype.Service;

@Service
public class PickcfgImpl implements PickcfgIf{
          
	@Autowired
	private JdbcTemplate jdbcTemplate; 
	
	/**
	 * Replaces the autowired template, and later queries on this instance use the one passed in.
	 */
	public void setJt(JdbcTemplate jt) {
		this.jdbcTemplate = jt;
	}

	private Kpicfg kf;


    Connection conn = null;

	@Override
	public List<RptLbType> getTypeList() {
		   String sql = "select typeid,typename from  ctype";

	        List<RptLbType> typeList = jdbcTemplate.query(sql, new RowMapper() {

	            public Object mapRow(ResultSet rs, int i)throws SQLException {
	           RptLbType rptlbtype = new RptLbType();
	            	rptlbtype.setTypeid(rs.getString("typeid"));
	            	rptlbtype.setTypename(rs.getString("typename"));
	            	
	                return rptlbtype;
	            }
	        });
		return typeList;
	}

	@Override
	public List<TableCfg> getTableList(String typeId) {
		
        String sql = "select tblid ,tblname from ctype2table where typeid=?";

        List<TableCfg> tableList = jdbcTemplate.query(sql, new Object[]{typeId}, new RowMapper() {

            public Object mapRow(ResultSet rs, int i)throws SQLException {
            	TableCfg tableCfg = new TableCfg();
                 // A null or empty tblname falls back to the id as the display name; for example,
                 // tblid "T01" with tblname "" yields both id and name "T01".
                 if(rs.getString("tblname")!=null && !rs.getString("tblname").equals("")  ){
                	 
                	 tableCfg.setTableid(rs.getString("tblid"));
                	 tableCfg.setTablename(rs.getString("tblname"));
                 }else{
                	 tableCfg.setTableid(rs.getString("tblid"));
                	 tableCfg.setTablename(rs.getString("tblid"));
                 }
                	
                return tableCfg;
            }
        });
		return tableList;
	}

	@Override
	public List<Kpicfg> getKpis(String tableName,String typeId) {
		 // The first argument is compared with c_kpi.tableid despite its parameter name, so
		 // callers pass the table id returned by getTableList.
		 String sql = "select kpiid,kpiname,chinaname from c_kpi where tableid=? and kpitype=?";
		
        List<Kpicfg> kpiList = jdbcTemplate.query(sql, new Object[]{tableName, typeId}, new RowMapper() {

            public Object mapRow(ResultSet rs, int i)throws SQLException {
            	Kpicfg kpicfg = new Kpicfg();
                
            	kpicfg.setId(rs.getString("kpiid"));
            	kpicfg.setKpiname(rs.getString("kpiname"));
            	kpicfg.setChinaname(rs.getString("chinaname"));
                	
                return kpicfg;
            }
        });
		return kpiList;
	}

	public boolean insertZhi(String[] kpiAr, String[] chinaName) {
		return false;
	}


	public String findById(String[] kpiAr, String[] chinaName,String tableName) {
		return null;
	}
	public List<Kpicfg> ckpiSelect(String tablename, String kpiname){
		return null;
	}



}

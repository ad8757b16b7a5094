/*
 * Reads dimension dictionary rows from statisanaly.csysdic through the injected JdbcTemplate, with
 * one query method per DIMEN_TYPE value (kpitype, time, space, business). Each method maps a row's
 * DIMEN_VALUE and DIMEN_NAME onto a new Csys, using an anonymous subclass of the inner row mapper
 * so the two values land in the setters for that dimension. No method reads or changes instance
 * state, so the methods can be called in any order.
 */
package com.evberia.analysis.kpiModel.dao;

import com.evberia.analysis.kpiModel.service.Csys;
import com.evberia.analysis.kpiModel.service.CsysService;
import com.evberia.analysis.kpiModel.service.kpiModel;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.stereotype.Service;

@Service("CsysDao")
public class CsysDao implements CsysService {
	@Autowired
    private JdbcTemplate jdbcTemplate;
	private CsysService csysService;	
    private List<Csys> csysType;	
	private List<Csys> csysTime;
	private List<Csys> csysSpace;
	private List<Csys> csysBuss;
	/**
	 * Default mapping into dimenvalue and dimenname; every query method below overrides mapRow, so
	 * this body runs only where a plain instance is used.
	 */
	class CsysRowmapper implements RowMapper<Csys>{
		@Override
		public Csys mapRow(ResultSet rs, int i) throws SQLException {
			Csys c=new Csys();
			c.setDimenvalue(rs.getString("DIMEN_VALUE"));
			c.setDimenname(rs.getString("DIMEN_NAME"));
			return c;
		}
	}
	/**
	 * Builds a tail of " and ..." filter fragments meant to follow an existing WHERE condition.
	 * The passed buffer is replaced by a fresh one, so its contents are not kept. For example,
	 * kpiid "A1" with kpinamecn null gives " and a.kpiid like'%A1%'". An empty kpinamecn still
	 * adds the name filter, which then matches any name, plus the exclusion of kpiids already
	 * present in ckpimodel.
	 */
	private StringBuffer findsql(kpiModel kpi,StringBuffer sql) {
		sql=new StringBuffer();
		if(kpi.getKpiid() != null&&!"".equals(kpi.getKpiid())){
			sql.append(" and a.kpiid like'%"+kpi.getKpiid()+"%'" );
		}if(kpi.getKpinamecn() != null){
			sql.append(" and a.kpinamecn like'%"+kpi.getKpinamecn()+"%'"+"and a.kpiid not in (select kpiid from ckpimodel) " );
		}
		return sql;
	}
	@Override
	public List<Csys> querytype1(){
		String sql="select DIMEN_VALUE,DIMEN_NAME from statisanaly.csysdic where DIMEN_TYPE='kpitype'; ";
		 // The kpitype rows are stored through the time setters, so callers read them from
		 // timedimen and timename.
		 return jdbcTemplate.query(sql, new CsysRowmapper() {
			@Override
			public Csys mapRow(ResultSet rs, int i) throws SQLException {
				Csys c=new Csys();
				c.setTimedimen(rs.getString("DIMEN_VALUE"));
				c.setTimename(rs.getString("DIMEN_NAME"));
				return c;
			}
		});
	}

	@Override
	public List<Csys> querytime(){
		// Rows come back in ordernumber order, and only two of the five selected columns are
		// mapped.
		String sql="select DIMEN_VALUE,DIMEN_NAME,DIMEN_TYPE,UPDIMEN,DIMEN_INFO from statisanaly.csysdic where DIMEN_TYPE='time' order by ordernumber; ";
		 return jdbcTemplate.query(sql, new CsysRowmapper() {
			@Override
			public Csys mapRow(ResultSet rs, int i) throws SQLException {
				Csys c=new Csys();
				c.setTimedimen(rs.getString("DIMEN_VALUE"));
				c.setTimename(rs.getString("DIMEN_NAME"));
				return c;
			}
		});
	}
	
	@Override
	public List<Csys> queryspace(){
		// Same shape as querytime, but for space entries filled into spacedimen and spacename.
		String sql="select DIMEN_VALUE,DIMEN_NAME,DIMEN_TYPE,UPDIMEN,DIMEN_INFO from statisanaly.csysdic where DIMEN_TYPE='space' order by ordernumber; ";
		 return jdbcTemplate.query(sql, new CsysRowmapper() {
			@Override
			public Csys mapRow(ResultSet rs, int i) throws SQLException {
				Csys c=new Csys();
				c.setSpacedimen(rs.getString("DIMEN_VALUE"));
				c.setSpacename(rs.getString("DIMEN_NAME"));
				return c;
			}
		});
	}
	@Override
	public List<Csys> querybuss(){
		// Business entries go into bussdimen and bussname, in ordernumber order.
		String sql="select DIMEN_VALUE,DIMEN_NAME,DIMEN_TYPE,UPDIMEN,DIMEN_INFO from statisanaly.csysdic where DIMEN_TYPE='business' order by ordernumber; ";
		 return jdbcTemplate.query(sql, new CsysRowmapper() {
			@Override
			public Csys mapRow(ResultSet rs, int i) throws SQLException {
				Csys c=new Csys();
				c.setBussdimen(rs.getString("DIMEN_VALUE"));
				c.setBussname(rs.getString("DIMEN_NAME"));
				return c;
			}
		});
	}
	
}

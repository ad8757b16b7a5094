/*
 * Stores the report data-source definitions kept in RPT_DATASOURCE, keyed by ds_id, and maps them
 * to RptDataSource beans. All reads share one row mapper. Writes bind bean properties by name, so
 * each :name placeholder must match a getter on RptDataSource; for example, :dsDirver reads
 * getDsDirver(). saveOrUpdate chooses between insert and update by first asking isExists. The
 * simpleJdbcTemplate used throughout comes from AbstractDao.
 */
package com.evberia.report.dao;

import com.evberia.report.model.RptDataSource;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

import org.springframework.jdbc.core.namedparam.BeanPropertySqlParameterSource;
import org.springframework.jdbc.core.namedparam.SqlParameterSource;
import org.springframework.jdbc.core.simple.ParameterizedRowMapper;
import org.springframework.stereotype.Repository;

@Repository
public class RptDataSourceDao extends AbstractDao<RptDataSource, String> {
	//定义实体类中的属性 和数据库字段对应 的mapper
	private ParameterizedRowMapper<RptDataSource> mapper =
		new ParameterizedRowMapper<RptDataSource>() {
		// Copies the eight selected columns into a new bean for each row, so the column names here
		// must match those in every select below.
		public RptDataSource mapRow(ResultSet rs, int rowNum) throws SQLException {
		RptDataSource rptDataSource = new RptDataSource();
		rptDataSource.setDsId(rs.getString("ds_id"));
		rptDataSource.setDsAlias(rs.getString("ds_alias"));
		rptDataSource.setDsDirver(rs.getString("ds_driver"));
		rptDataSource.setDsIp(rs.getString("ds_ip"));
		rptDataSource.setDsPass(rs.getString("ds_pass"));
		rptDataSource.setDsType(rs.getString("ds_type"));
		rptDataSource.setDsUrl(rs.getString("ds_url"));
		rptDataSource.setDsUser(rs.getString("ds_user"));
		
		return rptDataSource;
	}
};
@Override
public List<RptDataSource> findAll() {
	String sql =  "select ds_id, ds_alias, ds_driver, ds_ip,ds_pass,ds_type, ds_url, ds_user " +
			" from RPT_DATASOURCE order by ds_id";
	return simpleJdbcTemplate.query(sql, mapper);
}
@Override
public RptDataSource getById(String id) {
	String sql =  "select ds_id, ds_alias, ds_driver, ds_ip,ds_pass,ds_type, ds_url, ds_user from RPT_DATASOURCE where ds_id=? ";
	// Returns the first row with this ds_id, or null when there is none.
	List<RptDataSource> list = simpleJdbcTemplate.query(sql, mapper, id);
	if(list.size() > 0)return list.get(0);
	return null;
}
@Override
public void removeById(String id) {
	String sql =  "delete from RPT_DATASOURCE where ds_id=? ";
	simpleJdbcTemplate.update(sql,id);
}
@Override
public void save(RptDataSource e) {
	SqlParameterSource parameters = new BeanPropertySqlParameterSource(e);
	String sql =  "insert into RPT_DATASOURCE(ds_id, ds_alias, ds_driver, ds_ip,ds_pass,ds_type, ds_url, ds_user)" +
	" values( :dsId , :dsAlias, :dsDirver, :dsIp,:dsPass,:dsType, :dsUrl, :dsUser)";
	simpleJdbcTemplate.update(sql, parameters);
}
@Override
public void update(RptDataSource e) {
	SqlParameterSource parameters = new BeanPropertySqlParameterSource(e);
	String sql =  "update RPT_DATASOURCE set ds_alias=:dsAlias, ds_driver=:dsDirver, ds_ip=:dsIp,ds_pass=:dsPass,ds_type=:dsType, ds_url=:dsUrl, ds_user=:dsUser "+
	" where ds_id= :dsId ";
	simpleJdbcTemplate.update(sql, parameters);
}
@Override
public boolean isExists(String id) {
	String sql =  "select 1 " +
	" from RPT_DATASOURCE where ds_id=? ";
	// select 1 fetches no real data; any returned row means the id is present.
	List l = simpleJdbcTemplate.queryForList(sql, id);
	if(l.size() > 0) return true;
	return false;
}
@Override
public void saveOrUpdate(RptDataSource e) {
	String id = e.getDsId();
	if(isExists(id)){
		update(e);
	}else{
		save(e);
	}
}
}

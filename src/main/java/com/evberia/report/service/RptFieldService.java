/*
 * Service for report field definitions (RptField, with the composite key RptFieldPK). Each custom
 * query forwards either a report code or a field and table/SQL pair to RptFieldDao and returns the
 * result untouched. The variants differ only in which DAO query they call. getService exposes the
 * Spring instance to code outside injection.
 */
package com.evberia.report.service;

import com.evberia.report.dao.AbstractDao;
import com.evberia.report.dao.RptFieldDao;
import com.evberia.report.model.RptField;
import com.evberia.report.model.RptFieldPK;
import com.evberia.report.util.SpringUtils;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class RptFieldService extends AbstractService<RptField, RptFieldPK>{

	/* ----------------------------------------
	 * 实现抽象方法
	 -----------------------------------------*/
	@Override
	protected AbstractDao<RptField, RptFieldPK> getEntityDao() {	
		return rptFieldDao;
	}

	
	/* ----------------------------------------
	 * 实现数据访问对象注入
	 -----------------------------------------*/
	@Autowired
	private RptFieldDao rptFieldDao;	
	
	/* ----------------------------------------
	 * 可扩展特定业务方法
	 -----------------------------------------*/
	public List<RptField> findAll(String rptCode) {
		return rptFieldDao.findAll(rptCode);
	}
	
	public List<RptField> findAllNumber(String rptCode) {
		return rptFieldDao.findAllNumber(rptCode);
	}
	
	public List<RptField> findXAll(String rptCode) {
		return rptFieldDao.findXAll(rptCode);
	}
	/**
	 * 静态方法获取spring管理的service
	 * @return
	 */
	public static RptFieldService getService() {
		// Name-based lookup. The string must match this service's bean name, or the cast fails.
		return (RptFieldService)SpringUtils.getObject("rptFieldService");
	}
	/**
	 * 根据类型查询rptfield
	 * @param rptCode
	 * @return
	 */
	public List<Map<String,Object>> findByType(String rptCode){
		// Returns raw column maps rather than RptField entities, so callers read values by key.
		return rptFieldDao.findByType(rptCode);
	}
	
	/** 
	 * 根据字段名称，表名或sql 获取其类型
	 * @param fieldName	字段名称
	 * @param tableName sql或表名
	 * @return List
	 */
	public List<RptField> findType(String fieldName,String tableName){
		// Per the parameter note, tableName may hold either a table name or an SQL text. Both go
		// to the DAO unchanged.
		return rptFieldDao.findType(fieldName,tableName);
	}
	
	public List findByCss(String rptCode) {
		// Raw List type: the DAO sets the element type, and callers must cast.
		return rptFieldDao.findByCss(rptCode);
	}
}

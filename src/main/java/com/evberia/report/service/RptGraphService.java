/*
 * Service for report graph definitions (RptGraph, with the composite key RptGraphPK). Its methods
 * forward to RptGraphDao to list graphs by report code, by type code, or by a report and graph id
 * pair. It also offers maximum-value queries that return Long. getService hands the Spring
 * instance to non-injected code.
 */
package com.evberia.report.service;

import com.evberia.report.dao.AbstractDao;
import com.evberia.report.dao.RptGraphDao;
import com.evberia.report.model.RptGraph;
import com.evberia.report.model.RptGraphPK;
import com.evberia.report.util.SpringUtils;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class RptGraphService extends AbstractService<RptGraph, RptGraphPK>{

	/* ----------------------------------------
	 * 实现抽象方法
	 -----------------------------------------*/
	@Override
	protected AbstractDao<RptGraph, RptGraphPK> getEntityDao() {	
		return rptGraphDao;
	}

	
	/* ----------------------------------------
	 * 实现数据访问对象注入
	 -----------------------------------------*/
	@Autowired
	private RptGraphDao rptGraphDao;	
	
	/* ----------------------------------------
	 * 可扩展特定业务方法
	 -----------------------------------------*/
	public Long getMaxId(String rptCode) {
		// Returns a boxed Long, so callers that unbox it should check for null first.
		return rptGraphDao.getMaxId(rptCode);
	}
	public List<RptGraph> findByRptCode(String rptCode) {
		return rptGraphDao.findByRptCode(rptCode);
	}
	/**
	 * 静态方法获取spring管理的service
	 * @return
	 */
	public static RptGraphService getService() {
		return (RptGraphService)SpringUtils.getObject("rptGraphService");
	}
	
	/**
	 * 根据报表编码 见图形类型代码查询
	 * @param rptCode 图形编码
	 * @return
	 */
	public List<RptGraph> findByTypeCode(String rptCode) {
		// Despite the parameter name, the doc comment says the lookup keys on the graph type code.
		// The value is passed through unchanged.
		return rptGraphDao.findByTypeCode(rptCode);
	}
	
	public List<RptGraph> findBy(String rptCode, String graphId) {
		// graphId travels as a String here, while RptGraphYzService takes graph ids as Long.
		return rptGraphDao.findBy(rptCode, graphId);
	}
	
	/**
	 * 根据报表code获取rpt_field表的oname列的值
	 * @param rptCode
	 * @return
	 */
	public List findByOname(String rptCode){
		// Raw List whose contents, per the doc comment, are rpt_field oname values. The DAO
		// determines the element type.
		return rptGraphDao.findByOname(rptCode);
	}
	public Long getMaxRptCode(String rptCode) {
		// Also a boxed Long that may need a null check before unboxing.
		return rptGraphDao.getMaxRptCode(rptCode);
	}
}

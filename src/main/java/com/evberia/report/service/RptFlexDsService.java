/*
 * Service for flex data-source rows (RptFlexDs, keyed by String[]) grouped under a report code.
 * RptFlexMainService calls findByRptCode to load a report's rows and removeByRptCode to clear them
 * before re-saving. Both methods must therefore select the same set of rows.
 */
package com.evberia.report.service;

import com.evberia.report.dao.AbstractDao;
import com.evberia.report.dao.RptFlexDsDao;
import com.evberia.report.model.RptFlexDs;
import com.evberia.report.util.SpringUtils;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class RptFlexDsService extends AbstractService<RptFlexDs, String[]>{

	/* ----------------------------------------
	 * 实现抽象方法
	 -----------------------------------------*/
	@Override
	protected AbstractDao<RptFlexDs, String[]> getEntityDao() {	
		return rptFlexDsDao;
	}

	
	/* ----------------------------------------
	 * 实现数据访问对象注入
	 -----------------------------------------*/
	@Autowired
	private RptFlexDsDao rptFlexDsDao;	
	
	/* ----------------------------------------
	 * 可扩展特定业务方法
	 -----------------------------------------*/
	public List<RptFlexDs> findByRptCode(String rptCode) {
		return rptFlexDsDao.findByRptCode(rptCode);
	}
	public void removeByRptCode(String rptCode) {
		// Deletes the report's data-source rows. RptFlexMainService calls it on update, right
		// before it saves the full new list.
		rptFlexDsDao.removeByRptCode(rptCode);
	}
	/**
	 * 静态方法获取spring管理的service
	 * @return
	 */
	public static RptFlexDsService getService() {
		// Name-based lookup of the Spring instance. The string must match this service's bean
		// name, or the cast fails.
		return (RptFlexDsService)SpringUtils.getObject("rptFlexDsService");
	}
}

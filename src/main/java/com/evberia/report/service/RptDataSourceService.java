/*
 * Service for RptDataSource records keyed by String. It declares no queries of its own, so its
 * data operations are the ones inherited from AbstractService, working through the DAO that
 * getEntityDao returns. The static getService gives code outside injection the Spring-managed
 * instance.
 */
package com.evberia.report.service;

import com.evberia.report.dao.AbstractDao;
import com.evberia.report.dao.RptDataSourceDao;
import com.evberia.report.model.RptDataSource;
import com.evberia.report.util.SpringUtils;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class RptDataSourceService extends AbstractService<RptDataSource, String>{

	/* ----------------------------------------
	 * 实现抽象方法
	 -----------------------------------------*/
	@Override
	protected AbstractDao<RptDataSource, String> getEntityDao() {	
		return rptDataSourceDao;
	}

	
	/* ----------------------------------------
	 * 实现数据访问对象注入
	 -----------------------------------------*/
	@Autowired
	private RptDataSourceDao rptDataSourceDao;	
	
	/* ----------------------------------------
	 * 可扩展特定业务方法
	 -----------------------------------------*/
	
	/**
	 * 静态方法获取spring管理的service
	 * @return
	 */
	public static RptDataSourceService getService() {
		// Fetches the bean by its default name. The cast fails if that name is bound to a bean of
		// another type.
		return (RptDataSourceService)SpringUtils.getObject("rptDataSourceService");
	}
}

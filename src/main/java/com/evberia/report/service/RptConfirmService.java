/*
 * Service for RptConfirm records keyed by String. It hands the injected RptConfirmDao to the
 * AbstractService base through getEntityDao and adds a lookup by report code. The static
 * getService gives code outside Spring injection the managed instance.
 */
package com.evberia.report.service;

import com.evberia.report.dao.AbstractDao;
import com.evberia.report.dao.RptConfirmDao;
import com.evberia.report.model.RptConfirm;
import com.evberia.report.util.SpringUtils;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class RptConfirmService extends AbstractService<RptConfirm, String>{

	/* ----------------------------------------
	 * 实现抽象方法
	 -----------------------------------------*/
	@Override
	protected AbstractDao<RptConfirm, String> getEntityDao() {	
		return rptConfirmDao;
	}

	
	/* ----------------------------------------
	 * 实现数据访问对象注入
	 -----------------------------------------*/
	@Autowired
	private RptConfirmDao rptConfirmDao;	
	
	/* ----------------------------------------
	 * 可扩展特定业务方法
	 -----------------------------------------*/
	public List<RptConfirm> findBy(String rptCode) {
		// Pure pass-through: the list comes back exactly as RptConfirmDao returns it.
		return rptConfirmDao.findBy(rptCode);
	}
	
	/**
	 * 静态方法获取spring管理的service
	 * @return
	 */
	public static RptConfirmService getService() {
		// Looks the bean up by "rptConfirmService", the name Spring gives this @Service by
		// default. The cast throws ClassCastException if that name is bound to another type.
		return (RptConfirmService)SpringUtils.getObject("rptConfirmService");
	}
}

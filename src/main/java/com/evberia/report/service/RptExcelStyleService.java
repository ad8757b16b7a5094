/*
 * Service for RptExcelStyle records keyed by String. It contributes nothing beyond wiring
 * RptExcelStyleDao into AbstractService through getEntityDao, so every operation it offers is
 * inherited.
 */
package com.evberia.report.service;

import com.evberia.report.dao.AbstractDao;
import com.evberia.report.dao.RptExcelStyleDao;
import com.evberia.report.model.RptExcelStyle;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class RptExcelStyleService extends AbstractService<RptExcelStyle, String>{

	/* ----------------------------------------
	 * 实现抽象方法
	 -----------------------------------------*/
	@Override
	protected AbstractDao<RptExcelStyle, String> getEntityDao() {	
		// This is how the base class reaches RptExcelStyleDao. The generic types must match those
		// declared on the class.
		return rptExcelStyleDao;
	}

	
	/* ----------------------------------------
	 * 实现数据访问对象注入
	 -----------------------------------------*/
	@Autowired
	private RptExcelStyleDao rptExcelStyleDao;

	
}

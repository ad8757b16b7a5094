/*
 * Service for RptFlexCond records whose key type is a String array. It only connects
 * RptFlexCondDao to AbstractService and adds no methods of its own.
 */
package com.evberia.report.service;

import com.evberia.report.dao.AbstractDao;
import com.evberia.report.dao.RptFlexCondDao;
import com.evberia.report.model.RptFlexCond;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class RptFlexCondService extends AbstractService<RptFlexCond, String[]>{

	/* ----------------------------------------
	 * 实现抽象方法
	 -----------------------------------------*/
	@Override
	protected AbstractDao<RptFlexCond, String[]> getEntityDao() {	
		// Returns the injected DAO. Its String[] key parameter must match the one declared on the
		// class.
		return rptFlexCondDao;
	}

	
	/* ----------------------------------------
	 * 实现数据访问对象注入
	 -----------------------------------------*/
	@Autowired
	private RptFlexCondDao rptFlexCondDao;	
	
	/* ----------------------------------------
	 * 可扩展特定业务方法
	 -----------------------------------------*/
}

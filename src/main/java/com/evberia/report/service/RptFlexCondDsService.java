/*
 * Service for RptFlexCondDs records keyed by String. It has no business methods; it only wires
 * RptFlexCondDsDao into AbstractService so the inherited operations have storage.
 */
package com.evberia.report.service;

import com.evberia.report.dao.AbstractDao;
import com.evberia.report.dao.RptFlexCondDsDao;
import com.evberia.report.model.RptFlexCondDs;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class RptFlexCondDsService extends AbstractService<RptFlexCondDs, String>{

	/* ----------------------------------------
	 * 实现抽象方法
	 -----------------------------------------*/
	@Override
	protected AbstractDao<RptFlexCondDs, String> getEntityDao() {	
		// Supplies the injected DAO to the base class. The entity and key types here must match
		// those declared on the class.
		return rptFlexCondDsDao;
	}

	
	/* ----------------------------------------
	 * 实现数据访问对象注入
	 -----------------------------------------*/
	@Autowired
	private RptFlexCondDsDao rptFlexCondDsDao;	
	
	/* ----------------------------------------
	 * 可扩展特定业务方法
	 -----------------------------------------*/
	
}

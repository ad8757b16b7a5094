/*
 * Service for RptFileSend rows, which have the composite key RptFileSendPK. Beyond the inherited
 * base operations, it only lists the rows belonging to one report code through RptFileSendDao.
 */
package com.evberia.report.service;

import com.evberia.report.dao.AbstractDao;
import com.evberia.report.dao.RptFileSendDao;
import com.evberia.report.model.RptFileSend;
import com.evberia.report.model.RptFileSendPK;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class RptFileSendService extends AbstractService<RptFileSend, RptFileSendPK>{
	/* ----------------------------------------
	 * 实现抽象方法
	 -----------------------------------------*/
	@Override
	protected AbstractDao<RptFileSend, RptFileSendPK> getEntityDao() {	
		return rptFileSendDao;
	}

	
	/* ----------------------------------------
	 * 实现数据访问对象注入
	 -----------------------------------------*/
	@Autowired
	private RptFileSendDao rptFileSendDao;	
	
	/* ----------------------------------------
	 * 可扩展特定业务方法
	 -----------------------------------------*/
	public List<RptFileSend> findBy(String rptCode) {
		// The result comes back exactly as the DAO returns it.
		return rptFileSendDao.findBy(rptCode);
	}
	
	
}

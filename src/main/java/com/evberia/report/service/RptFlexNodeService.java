/*
 * Service for flex node rows (RptFlexNode, with a Long key) that belong to a report code. Lookups
 * narrow by report code alone, by a node type, or by a node action. removeByRptCode clears a
 * report's nodes and is paired with re-saving in RptFlexMainService. Every custom method forwards
 * to RptFlexNodeDao.
 */
package com.evberia.report.service;

import com.evberia.report.dao.AbstractDao;
import com.evberia.report.dao.RptFlexNodeDao;
import com.evberia.report.model.RptFlexNode;
import com.evberia.report.util.SpringUtils;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class RptFlexNodeService extends AbstractService<RptFlexNode, Long>{

	/* ----------------------------------------
	 * 实现抽象方法
	 -----------------------------------------*/
	@Override
	protected AbstractDao<RptFlexNode, Long> getEntityDao() {	
		return rptFlexNodeDao;
	}

	
	/* ----------------------------------------
	 * 实现数据访问对象注入
	 -----------------------------------------*/
	@Autowired
	private RptFlexNodeDao rptFlexNodeDao;	
	
	/* ----------------------------------------
	 * 可扩展特定业务方法
	 -----------------------------------------*/
	public List<RptFlexNode> findByRptCode(String rptCode) {
		return rptFlexNodeDao.findByRptCode(rptCode);
	}
	public void removeByRptCode(String rptCode) {
		rptFlexNodeDao.removeByRptCode(rptCode);
	}
	/**
	 * Overload of findByRptCode. The extra nodeType is a primitive long, so it can never be null.
	 */
	public List<RptFlexNode> findByRptCode(String rptCode, long nodeType) {
		return rptFlexNodeDao.findByRptCode(rptCode, nodeType);
	}
	public List<RptFlexNode> findByNodeAct(String rptCode, String nodeAct) {
		return rptFlexNodeDao.findByNodeAct(rptCode, nodeAct);
	}
	/**
	 * Takes raw values rather than an RptFlexNode. The DAO decides which row and which columns
	 * they touch.
	 */
	public void update(String rptCode, Long seqId, Long preNodeId, String nodeConnect) {
		rptFlexNodeDao.update(rptCode, seqId, preNodeId, nodeConnect);
	}
	/**
	 * 静态方法获取spring管理的service
	 * @return
	 */
	public static RptFlexNodeService getService() {
		// Name-based lookup of the Spring instance. The string must match this service's bean
		// name, or the cast fails.
		return (RptFlexNodeService)SpringUtils.getObject("rptFlexNodeService");
	}
}

/*
 * Service that treats a flex report as one aggregate: an RptFlexMain header plus its data-source
 * rows and node rows, all sharing one rptCode. Saving writes the header first, then the children
 * through RptFlexDsService and RptFlexNodeService. Loading reads the header and attaches both
 * child lists.
 */
package com.evberia.report.service;

import com.evberia.report.dao.AbstractDao;
import com.evberia.report.dao.RptFlexMainDao;
import com.evberia.report.model.RptFlexDs;
import com.evberia.report.model.RptFlexMain;
import com.evberia.report.model.RptFlexNode;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class RptFlexMainService extends AbstractService<RptFlexMain, String>{

	/* ----------------------------------------
	 * 实现抽象方法
	 -----------------------------------------*/
	@Override
	protected AbstractDao<RptFlexMain, String> getEntityDao() {	
		return rptFlexMainDao;
	}

	
	/* ----------------------------------------
	 * 实现数据访问对象注入
	 -----------------------------------------*/
	@Autowired
	private RptFlexMainDao rptFlexMainDao;	
	/**
	 * These child services let saves and loads cover the whole aggregate.
	 */
	@Autowired
	private RptFlexDsService rptFlexDsService;
	@Autowired
	private RptFlexNodeService rptFlexNodeService;
	
	/* ----------------------------------------
	 * 可扩展特定业务方法
	 -----------------------------------------*/
	public void saveRptFlexMain(RptFlexMain rptFlexMain, boolean modifyTrue) {
		// When modifyTrue is set, the header is updated and the old child rows are deleted, so the
		// lists on rptFlexMain become the complete new set. When it is false, the header is
		// inserted and no deletes run, so any existing children under that code stay.
		if(modifyTrue) {
			rptFlexMainDao.update(rptFlexMain);
			rptFlexDsService.removeByRptCode(rptFlexMain.getRptCode());
			rptFlexNodeService.removeByRptCode(rptFlexMain.getRptCode());
		} else {
			rptFlexMainDao.save(rptFlexMain);
		}
		// Each child gets the header's rptCode before it is saved, so children always match the
		// header even if they were built without it. A null dsList or nodeList throws
		// NullPointerException after the header has already been written.
		for(RptFlexDs ds : rptFlexMain.getDsList()) {
			ds.setRptCode(rptFlexMain.getRptCode());
			rptFlexDsService.save(ds);			
		}
		for(RptFlexNode node : rptFlexMain.getNodeList()) {
			node.setRptCode(rptFlexMain.getRptCode());
			rptFlexNodeService.save(node);			
		}
	}
	
	public RptFlexMain getRptFlexMain(String rptCode) {
		// If getById returns null for an unknown rptCode, the setDsList call below throws
		// NullPointerException.
		RptFlexMain main = rptFlexMainDao.getById(rptCode);
		List<RptFlexDs> dsList = rptFlexDsService.findByRptCode(rptCode);
		List<RptFlexNode> nodeList = rptFlexNodeService.findByRptCode(rptCode);
		// Both child lists replace whatever the loaded header held, so the result always reflects
		// the child tables.
		main.setDsList(dsList);
		main.setNodeList(nodeList);
		return main;
	}
	
	public List<RptFlexMain> findBy(String rptCode, String rptDesc) {
		return rptFlexMainDao.findBy(rptCode, rptDesc);
	}

}

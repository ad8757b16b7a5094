/*
 * Service for RptGraphYz rows (with the composite key RptGraphYzPK) that belong to one graph of
 * one report. It reads them per report code and graph id and replaces them as a batch.
 */
package com.evberia.report.service;

import com.evberia.report.dao.AbstractDao;
import com.evberia.report.dao.RptGraphYzDao;
import com.evberia.report.model.RptGraphYz;
import com.evberia.report.model.RptGraphYzPK;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class RptGraphYzService extends AbstractService<RptGraphYz, RptGraphYzPK>{

	/* ----------------------------------------
	 * 实现抽象方法
	 -----------------------------------------*/
	@Override
	protected AbstractDao<RptGraphYz, RptGraphYzPK> getEntityDao() {	
		return rptGraphYzDao;
	}

	
	/* ----------------------------------------
	 * 实现数据访问对象注入
	 -----------------------------------------*/
	@Autowired
	private RptGraphYzDao rptGraphYzDao;	
	
	/* ----------------------------------------
	 * 可扩展特定业务方法
	 -----------------------------------------*/
	public void saveList(String rptCode, Long graphId, List<RptGraphYz> yzList) {
		// All rows for this report and graph are deleted first, which makes saveList a full
		// replace. An empty yzList leaves the graph with no rows.
		rptGraphYzDao.removeBy(rptCode, graphId);
		for(RptGraphYz rl : yzList) {
			// Rows are saved as given. Each key must carry the same rptCode and graphId, or the
			// row falls outside the set that the next call deletes.
			rptGraphYzDao.save(rl);
		}		
	}
	
	public List<RptGraphYz> findBy(String rptCode, Long graphId) {
		return rptGraphYzDao.findBy(rptCode, graphId);
	}
}

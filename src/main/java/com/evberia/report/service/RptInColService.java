/*
 * Service for input column definitions (RptInCol, with the composite key RptInColPK). findBy
 * returns a report's columns with each column's row entries already attached. Those rows are
 * fetched from RptInColRowDao by code and column name.
 */
package com.evberia.report.service;

import com.evberia.report.dao.AbstractDao;
import com.evberia.report.dao.RptInColDao;
import com.evberia.report.dao.RptInColRowDao;
import com.evberia.report.model.RptInCol;
import com.evberia.report.model.RptInColPK;
import com.evberia.report.model.RptInColRow;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class RptInColService extends AbstractService<RptInCol, RptInColPK>{

	/* ----------------------------------------
	 * 实现抽象方法
	 -----------------------------------------*/
	@Override
	protected AbstractDao<RptInCol, RptInColPK> getEntityDao() {	
		return rptInColDao;
	}

	
	/* ----------------------------------------
	 * 实现数据访问对象注入
	 -----------------------------------------*/
	@Autowired
	private RptInColDao rptInColDao;	
	/**
	 * Used to load each column's rows directly, bypassing RptInColRowService.
	 */
	@Autowired
	private RptInColRowDao rptInColRowDao;	
	
	/* ----------------------------------------
	 * 可扩展特定业务方法
	 -----------------------------------------*/
	public List<RptInCol> findBy(String rptinCode) {
		List<RptInCol> re = rptInColDao.findBy(rptinCode);
		// Each column costs one extra query, so three columns mean four DAO calls in total.
		for(RptInCol col:re) {
			// Rows are matched to a column by the column name in its composite id, under the same
			// rptinCode.
			List<RptInColRow> rowList = rptInColRowDao.findBy(rptinCode, col.getId().getColName());
			col.setRowList(rowList);
		}
		return re;
	}
	
}

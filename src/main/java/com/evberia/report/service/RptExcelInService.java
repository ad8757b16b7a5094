/*
 * Service for RptExcelIn rows, which have the composite key RptExcelInPK. Besides the base
 * operations, it lists the rows of one report code and replaces a report's rows as a batch.
 */
package com.evberia.report.service;

import com.evberia.report.dao.AbstractDao;
import com.evberia.report.dao.RptExcelInDao;
import com.evberia.report.model.RptExcelIn;
import com.evberia.report.model.RptExcelInPK;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * ExcelIn Service
 *
 */
@Service
public class RptExcelInService extends AbstractService<RptExcelIn, RptExcelInPK>{

	/* ----------------------------------------
	 * 实现抽象方法
	 -----------------------------------------*/
	@Override
	protected AbstractDao<RptExcelIn, RptExcelInPK> getEntityDao() {	
		return rptExcelInDao;
	}
	
	/* ----------------------------------------
	 * 实现DAO数据访问对象
	 -----------------------------------------*/
	@Autowired
	private RptExcelInDao rptExcelInDao;

	/* ----------------------------------------
	 * 可定制查询方法 
	 -----------------------------------------*/
	public List<RptExcelIn> findBy(String rptCode) {
		return rptExcelInDao.findBy(rptCode);
	}
	
	/**
	 * 保存rptExcelInList
	 * @param rptCode
	 * @param cplist
	 */
	public void saveList(String rptCode, List<RptExcelIn> cplist) {
		// The report's existing rows are deleted before any insert, so saveList acts as a full
		// replace. Rows left out of cplist are gone afterwards.
		rptExcelInDao.removeBy(rptCode);
		// rptCode only drives the delete, and each row is saved as given. Its own key must
		// therefore already carry the same report code, or it lands under another report. A null
		// cplist throws NullPointerException after the delete has already run.
		for(RptExcelIn rl : cplist) {
			rptExcelInDao.save(rl);
		}		
	}
}

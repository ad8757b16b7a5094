/*
 * Service for RptInColRow rows (with the composite key RptInColRowPK), grouped by an rptin code
 * and a column. It lists them for a whole code or for a single column and replaces one column's
 * rows as a batch.
 */
package com.evberia.report.service;

import com.evberia.report.dao.AbstractDao;
import com.evberia.report.dao.RptInColRowDao;
import com.evberia.report.model.RptInColRow;
import com.evberia.report.model.RptInColRowPK;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class RptInColRowService extends AbstractService<RptInColRow, RptInColRowPK>{

	/* ----------------------------------------
	 * 实现抽象方法
	 -----------------------------------------*/
	@Override
	protected AbstractDao<RptInColRow, RptInColRowPK> getEntityDao() {	
		return rptInColRowDao;
	}

	
	/* ----------------------------------------
	 * 实现数据访问对象注入
	 -----------------------------------------*/
	@Autowired
	private RptInColRowDao rptInColRowDao;	
	
	/* ----------------------------------------
	 * 可扩展特定业务方法
	 -----------------------------------------*/
	public List<RptInColRow> findBy(String rptinCode) {
		return rptInColRowDao.findBy(rptinCode);
	}
	
	public List<RptInColRow> findBy(String rptinCode, String rptinCol) {
		// Narrows to one column's rows. RptInColService runs the same lookup through the DAO when
		// it attaches rows to columns.
		return rptInColRowDao.findBy(rptinCode, rptinCol);
	}
	
	public void saveList(String rptinCode, String rptinCol, List<RptInColRow> condList) {
		// The column's current rows are deleted before inserting, so condList becomes the complete
		// new set and nothing is merged.
		rptInColRowDao.removeBy(rptinCode, rptinCol);
		for(RptInColRow cond : condList) {
			// Rows are saved unchanged, so each must already carry the same rptinCode and
			// rptinCol. A null condList throws NullPointerException after the delete has run.
			rptInColRowDao.save(cond);
		}
	}
}

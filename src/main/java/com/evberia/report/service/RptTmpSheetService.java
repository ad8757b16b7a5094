/*
 * Service for template sheets of a report; it loads the sheets by report code and uses the column
 * DAO to attach each sheet's columns.
 */
package com.evberia.report.service;

import com.evberia.report.dao.AbstractDao;
import com.evberia.report.dao.RptTmpColumnDao;
import com.evberia.report.dao.RptTmpSheetDao;
import com.evberia.report.model.RptTmpSheet;
import com.evberia.report.model.RptTmpSheetPK;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class RptTmpSheetService extends
	AbstractService<RptTmpSheet, RptTmpSheetPK> {
    @Autowired
    private RptTmpSheetDao rptTmpSheetDao;
    @Autowired
    private RptTmpColumnDao rptTmpColumnDao;

    @Override
    protected AbstractDao<RptTmpSheet, RptTmpSheetPK> getEntityDao() {
	return rptTmpSheetDao;
    }

    public void removeByRptCode(String rptCode) {
	rptTmpSheetDao.removeByRptCode(rptCode);
    }

    public void saveList(List<RptTmpSheet> list) {
	for (RptTmpSheet e : list) {
	    rptTmpSheetDao.save(e);
	}
    }

    public List<RptTmpSheet> findByRptCode(String rptCode) {
	return rptTmpSheetDao.findByRptCode(rptCode);
    }

    /**
     * Loads the sheets, then fetches columns by report code and each sheet's key sheet id and sets
     * them on that sheet; three sheets mean one sheet query and three column queries, and no
     * sheets mean no column queries.
     */
    public List<RptTmpSheet> findSheetColun(String rptCode) {
	List<RptTmpSheet> list = findByRptCode(rptCode);
	for (RptTmpSheet sheet : list) {
	    sheet.setColumnList(rptTmpColumnDao.findBy(rptCode, sheet.getId()
		    .getSheetId()));
	}
	return list;
    }
}

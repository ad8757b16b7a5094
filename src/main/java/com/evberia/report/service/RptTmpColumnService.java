/*
 * Service for template columns, each belonging to a report code and sheet id. It finds and removes
 * columns by that pair. Its remove-then-save replaces one sheet's columns.
 */
package com.evberia.report.service;

import com.evberia.report.dao.AbstractDao;
import com.evberia.report.dao.RptTmpColumnDao;
import com.evberia.report.model.RptTmpColumn;
import com.evberia.report.model.RptTmpColumnPK;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class RptTmpColumnService extends
	AbstractService<RptTmpColumn, RptTmpColumnPK> {
    @Autowired
    private RptTmpColumnDao rptTmpColumnDao;

    @Override
    protected AbstractDao<RptTmpColumn, RptTmpColumnPK> getEntityDao() {
	return rptTmpColumnDao;
    }

    public void removeBy(String rptCode, Long sheetId) {
	rptTmpColumnDao.removeBy(rptCode, sheetId);
    }

    public void saveList(List<RptTmpColumn> list) {
	for (RptTmpColumn e : list) {
	    rptTmpColumnDao.save(e);
	}
    }

    /**
     * Clears one sheet's columns before saving the list, so calling it twice with the same list
     * leaves one copy; entries are saved as given and must carry the same report code and sheet id
     * to be cleared next time.
     */
    public void remeveSave(String rptCode, Long sheetId,
	    List<RptTmpColumn> list) {
	removeBy(rptCode, sheetId);
	saveList(list);
    }

    public List<RptTmpColumn> findBy(String rptCode, Long sheetId) {
	return rptTmpColumnDao.findBy(rptCode, sheetId);
    }
}

/*
 * Service for SQL rows of a report entry, keyed by RptInSqlPK, that finds them by entry code,
 * optionally narrowed by an exec type, and replaces them as a set.
 */
package com.evberia.report.service;

import com.evberia.report.dao.AbstractDao;
import com.evberia.report.dao.RptInSqlDao;
import com.evberia.report.model.RptInSql;
import com.evberia.report.model.RptInSqlPK;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class RptInSqlService extends AbstractService<RptInSql, RptInSqlPK> {
    @Autowired
    private RptInSqlDao rptInSqlDao;
    
    @Override
    protected AbstractDao<RptInSql, RptInSqlPK> getEntityDao() {
        return rptInSqlDao;
    }

    public List<RptInSql> findBy(String inCode) {
        return rptInSqlDao.findBy(inCode);
    }
    
    public List<RptInSql> findBy(String inCode, String execType) {
        return rptInSqlDao.findBy(inCode, execType);
    }

    /**
     * Removes all rows for rptCode, then saves each entry of condList in list order; nothing here
     * checks that the entries belong to rptCode.
     */
    public void saveList(String rptCode, List<RptInSql> condList) {
        rptInSqlDao.removeBy(rptCode);
        for (RptInSql cond : condList) {
            rptInSqlDao.save(cond);
        }
    }
}

/*
 * Service for a report's SQL definition keyed by report code, with a save that also replaces the
 * report's field rows and a static bean lookup.
 */
package com.evberia.report.service;

import com.evberia.report.dao.AbstractDao;
import com.evberia.report.dao.RptFieldDao;
import com.evberia.report.dao.RptSqlDao;
import com.evberia.report.model.RptField;
import com.evberia.report.model.RptSql;
import com.evberia.report.util.SpringUtils;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class RptSqlService extends AbstractService<RptSql, String> {
	@Autowired
	private RptSqlDao rptSqlDao;
	@Autowired
	private RptFieldDao rptFieldDao;
    
	@Override
	protected AbstractDao<RptSql, String> getEntityDao() {
		return rptSqlDao;
	}

    /**
     * Saves or updates the SQL row, then deletes the fields under its report code and saves
     * fieldList; a null fieldList leaves the report with no fields, as an empty one does.
     */
    public void saveAll(RptSql rptSql, List<RptField> fieldList) {
        rptSqlDao.saveOrUpdate(rptSql);
        rptFieldDao.remove(rptSql.getRptCode());
        if (fieldList != null) for (RptField rptField : fieldList) {
            rptFieldDao.save(rptField) ;
        }
    }
    
    public static RptSqlService getService() {
        return (RptSqlService) SpringUtils.getObject("rptSqlService");
    }
}

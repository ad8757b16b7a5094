/*
 * Spring service for report conditions keyed by RptConditionPK, backed by RptConditionDao. Besides
 * the inherited CRUD, it lists a report's conditions and replaces them in one call. It also finds
 * conditions whose type is absent from a given list of Excel condition types. A static accessor
 * serves non-injected callers.
 */
package com.evberia.report.service;

import com.evberia.report.dao.AbstractDao;
import com.evberia.report.dao.RptConditionDao;
import com.evberia.report.model.RptCondition;
import com.evberia.report.model.RptConditionPK;
import com.evberia.report.model.RptImXlsConType;
import com.evberia.report.util.SpringUtils;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class RptAddConditionService extends AbstractService<RptCondition, RptConditionPK> {
	
	@Autowired
	private RptConditionDao rptConditionDao;

    @Override
    protected AbstractDao<RptCondition, RptConditionPK> getEntityDao() {
        return rptConditionDao;
    }

    public List<RptCondition> findBy(String rptCode){
        return rptConditionDao.findBy(rptCode);
    }
    
    /**
     * Deletes every condition of rptCode, then saves each given condition. rptCode is used only
     * for the delete, so the list's own keys decide where rows land. An empty list leaves the
     * report with no conditions.
     */
    public void saveList(String rptCode, List<RptCondition> condList){
        rptConditionDao.removeBy(rptCode);
        for (RptCondition cond : condList) {
            rptConditionDao.save(cond);
        }
	}
    
    public static RptAddConditionService getService()
    {
        return (RptAddConditionService)SpringUtils.getObject("rptAddConditionService");
    }
    
    public List<RptCondition> findByNotExistsCondType(String rptCode, List<RptImXlsConType> rptXlsConTypes)
    {
        return rptConditionDao.findByNotExistsCondType(rptCode, rptXlsConTypes);
    }
}

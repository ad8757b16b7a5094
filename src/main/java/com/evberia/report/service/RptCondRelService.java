/*
 * Spring service for condition relations keyed by report code, condition code and condition value.
 * It resolves which related report a given condition value points to, lists a report's relations
 * and replaces them in one call. A static accessor serves non-injected callers.
 */
package com.evberia.report.service;

import com.evberia.report.dao.AbstractDao;
import com.evberia.report.dao.RptCondRelDao;
import com.evberia.report.model.RptCondRel;
import com.evberia.report.model.RptCondRelPK;
import com.evberia.report.util.SpringUtils;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class RptCondRelService extends AbstractService<RptCondRel, RptCondRelPK>{

    @Autowired
    private RptCondRelDao rptCondRelDao;
    
    @Override
    protected AbstractDao<RptCondRel, RptCondRelPK> getEntityDao() {
        return rptCondRelDao;
    }
    
    /**
     * Builds the three-part key and returns the related report code stored on that row. If no row
     * matches the exact triple, it returns null.
     */
    public String getRelRptCode(String rptCode, String condCode, String condVal){
        RptCondRelPK pk = new RptCondRelPK();
        pk.setRptCode(rptCode);
        pk.setCondCode(condCode);
        pk.setCondVal(condVal);
        RptCondRel rel = rptCondRelDao.getById(pk);
        if(rel != null){
            return rel.getRelRptCode();
        }
        return null;
    }
    
    public List<RptCondRel> findBy(String rptCode){
        return rptCondRelDao.findBy(rptCode);
    }

    /**
     * Removes every relation of rptCode, then saves each given one. An empty list leaves the
     * report with no relations.
     */
    public void saveList(String rptCode, List<RptCondRel> condList){
        rptCondRelDao.removeBy(rptCode);
        for (RptCondRel cond : condList) {
            rptCondRelDao.save(cond);
        }        
    }
    
    public static RptCondRelService getService()
    {
        return (RptCondRelService)SpringUtils.getObject("rptCondRelService");
    }
}

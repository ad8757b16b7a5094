/*
 * Spring service for report-to-report links keyed by RptByRptPK. It lists and removes a report's
 * links by report code and can replace the whole set in one call.
 */
package com.evberia.report.service;

import com.evberia.report.dao.AbstractDao;
import com.evberia.report.dao.RptByRptDao;
import com.evberia.report.model.RptByRpt;
import com.evberia.report.model.RptByRptPK;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class RptByRptService extends AbstractService<RptByRpt, RptByRptPK>{

	@Autowired
	private RptByRptDao rptByRptDao;
	
	@Override
	protected AbstractDao<RptByRpt, RptByRptPK> getEntityDao() {
		return rptByRptDao;
	}

	public List<RptByRpt> findBy(String rptCode){
		return rptByRptDao.findBy(rptCode);
	}
	
    public void removeBy(String rptCode){
        rptByRptDao.removeBy(rptCode);
    }
    
    /**
     * Removes all links for rptCode before saving the new ones. The entries' own keys decide which
     * report they attach to, and an empty list simply clears them.
     */
    public void saveList(String rptCode,List<RptByRpt> list){
    	removeBy(rptCode);
    	for (RptByRpt rptByRpt : list) {
    	    rptByRptDao.save(rptByRpt);
		}
    }
}

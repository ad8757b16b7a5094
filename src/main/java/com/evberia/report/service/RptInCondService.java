/*
 * Service for report condition rows keyed by RptInCondPK, using RptInCondDao through
 * AbstractService, with find and remove by entry code, a replace-all save and a static bean
 * lookup.
 */
package com.evberia.report.service;

import com.evberia.report.dao.AbstractDao;
import com.evberia.report.dao.RptInCondDao;
import com.evberia.report.model.RptInCond;
import com.evberia.report.model.RptInCondPK;
import com.evberia.report.util.SpringUtils;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * <p>
 * Description: [报表条件] service
 * </p>
 */
@Service
public class RptInCondService extends AbstractService<RptInCond, RptInCondPK> {
    @Autowired
    private RptInCondDao rptInCondDao;

    @Override
    protected AbstractDao<RptInCond, RptInCondPK> getEntityDao() {
        return rptInCondDao;
    }

	public List<RptInCond> findBy(String inCode) {
		return rptInCondDao.findBy(inCode);
	}

	public void removeBy(String inCode) {
		rptInCondDao.removeBy(inCode);
	}
	
	/**
	 * Fetches the Spring bean named rptInCondService through SpringUtils and casts it; that name
	 * is Spring's default for this class, so renaming the class breaks the lookup.
	 */
	public static RptInCondService getService() {
	    return (RptInCondService) SpringUtils.getObject("rptInCondService");
	}

    /**
     * Deletes every condition of rptCode before saving each given entry, so the list becomes the
     * whole set; an empty list leaves none.
     */
    public void saveList(String rptCode, List<RptInCond> condList) {
        rptInCondDao.removeBy(rptCode);
        for (RptInCond cond : condList) {
            rptInCondDao.save(cond);
        }
    }
}

/*
 * Service for RptPrmIf entities keyed by an Integer, backed by RptPrmIfDao through
 * AbstractService, plus a static lookup of its own Spring bean.
 */
package com.evberia.report.service;

import com.evberia.report.dao.AbstractDao;
import com.evberia.report.dao.RptPrmIfDao;
import com.evberia.report.model.RptPrmIf;
import com.evberia.report.util.SpringUtils;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class RptPrmIfService extends AbstractService<RptPrmIf, Integer> {
	@Autowired
	private RptPrmIfDao rptPrmIfDao;
    
	@Override
	protected AbstractDao<RptPrmIf, Integer> getEntityDao() {
		return rptPrmIfDao;
	}

   /**
    * Returns the bean registered as rptPrmIfService; a bean of another type under that name would
    * cause a ClassCastException.
    */
   public static RptPrmIfService getService() {
        return (RptPrmIfService) SpringUtils.getObject("rptPrmIfService");
    }
}

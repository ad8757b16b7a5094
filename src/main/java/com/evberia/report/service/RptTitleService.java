/*
 * Service for report titles keyed by a string, using RptTitleDao for AbstractService's operations
 * and exposing a static accessor for its Spring bean.
 */
package com.evberia.report.service;

import com.evberia.report.dao.AbstractDao;
import com.evberia.report.dao.RptTitleDao;
import com.evberia.report.model.RptTitle;
import com.evberia.report.util.SpringUtils;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class RptTitleService extends AbstractService<RptTitle, String> {
	@Autowired
	private RptTitleDao rptTitleDao;
    
	@Override
	protected AbstractDao<RptTitle, String> getEntityDao() {
		return rptTitleDao;
	}

   /**
    * Returns the bean named rptTitleService, Spring's default name for this class, cast to this
    * type.
    */
   public static RptTitleService getService() {
       return (RptTitleService) SpringUtils.getObject("rptTitleService");
   }

}

/*
 * Service for report print settings keyed by a string, using RptPrintSettingDao through
 * AbstractService, with a static accessor for code that needs the bean by name.
 */
package com.evberia.report.service;

import com.evberia.report.dao.AbstractDao;
import com.evberia.report.dao.RptPrintSettingDao;
import com.evberia.report.model.RptPrintSetting;
import com.evberia.report.util.SpringUtils;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class RptPrintSettingService extends AbstractService<RptPrintSetting, String> {
	@Autowired
	private RptPrintSettingDao rptPrintSettingDao;
	    
	@Override
	protected AbstractDao<RptPrintSetting, String> getEntityDao() {
		return rptPrintSettingDao;
	}

	
	   /**
	    * Looks up the bean named rptPrintSettingService through SpringUtils and casts it; the name
	    * follows Spring's default for this class.
	    */
	   public static RptPrintSettingService getService() {
	        return (RptPrintSettingService) SpringUtils.getObject("rptPrintSettingService");
	    }

}

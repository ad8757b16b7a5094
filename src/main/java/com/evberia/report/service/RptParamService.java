/*
 * Service for report parameters keyed by a string; it adds nothing to AbstractService beyond
 * supplying RptParamDao as the DAO its inherited operations use.
 */
package com.evberia.report.service;

import com.evberia.report.dao.AbstractDao;
import com.evberia.report.dao.RptParamDao;
import com.evberia.report.model.RptParam;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class RptParamService extends AbstractService<RptParam, String> {

    @Autowired
    private RptParamDao rptParamDao;
	
	@Override
	protected AbstractDao<RptParam, String> getEntityDao() {
		return rptParamDao;
	}

}

/*
 * Spring service for CommParameter rows keyed by Long. It exposes the inherited CRUD operations
 * and a lookup by parameter key through CommParameterDao. It also offers a static accessor for
 * callers that are not Spring-injected.
 */
package com.evberia.report.service;

import com.evberia.report.dao.AbstractDao;
import com.evberia.report.dao.CommParameterDao;
import com.evberia.report.model.CommParameter;
import com.evberia.report.util.SpringUtils;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class CommParameterService extends AbstractService<CommParameter,Long>{

	@Autowired
	private CommParameterDao commParameterDao;
	
	@Override
	protected AbstractDao<CommParameter, Long> getEntityDao() {
		return commParameterDao;
	}
	
	public List<CommParameter> findBy(String paramKey) {
		return commParameterDao.findBy(paramKey);
	}
	
	/**
	 * Fetches the bean named "commParameterService" from the Spring context through SpringUtils,
	 * so that name must match the bean's registered name.
	 */
	public static CommParameterService getService()
	{
		return (CommParameterService) SpringUtils.getObject("commParameterService");
	}
	
}

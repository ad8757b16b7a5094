/*
 * Spring-managed implementation of the weekly check lookup. It passes the batch date straight to
 * RptCountwkDao and returns that list unchanged.
 */
package com.evberia.report.service;

import com.evberia.report.dao.RptCountwkDao;
import com.evberia.report.model.RptCountwk;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class RptCountwkServiceImpl implements RptCountwkService {
	
	@Autowired
	private RptCountwkDao rptCountwkDao;
	
	@Override
	public List<RptCountwk> getRptCountwkList(String sortdate) {
		// Nothing is filtered or null-checked here, so whatever the DAO returns reaches the caller
		// as is.
		List<RptCountwk> list1 = rptCountwkDao.getRptCountwkList(sortdate);
		return list1;
	}
	
	

}

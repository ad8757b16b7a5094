/*
 * Spring-managed implementation of the monthly check lookup. It passes the batch date straight to
 * RptCountmnDao and returns that list unchanged.
 */
package com.evberia.report.service;

import com.evberia.report.dao.RptCountmnDao;
import com.evberia.report.model.RptCountmn;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class RptCountmnServiceImpl implements RptCountmnService {
	
	@Autowired
	private RptCountmnDao rptCountmnDao;

	@Override
	public List<RptCountmn> getRptCountmnList(String sortdate) {
		// Nothing is filtered or null-checked here, so whatever the DAO returns reaches the caller
		// as is.
		List<RptCountmn> list2 = rptCountmnDao.getRptCountmnList(sortdate);	
		return list2;
	}

}

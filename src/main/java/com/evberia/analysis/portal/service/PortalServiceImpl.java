/*
 * Implements PortalService by passing getAll straight to the injected PortalDaoI, so the list the
 * action serializes is exactly the DAO's result.
 */
package com.evberia.analysis.portal.service;

import com.evberia.analysis.portal.dao.NuoenPortal;
import com.evberia.analysis.portal.dao.PortalDaoI;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class PortalServiceImpl implements PortalService{
	@Autowired
	private PortalDaoI<NuoenPortal> portalDao;
	public List<NuoenPortal> getAll() {
		List<NuoenPortal> list=portalDao.getAll();
		return list;
	}
}

/*
 * Service contract that returns all portal entries as NuoenPortal objects.
 */
package com.evberia.analysis.portal.service;

import com.evberia.analysis.portal.dao.NuoenPortal;

import java.util.List;

public interface PortalService {
	public List<NuoenPortal> getAll();
}

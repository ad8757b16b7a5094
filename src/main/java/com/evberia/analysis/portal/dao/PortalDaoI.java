/*
 * Declares the data-access contract for loading all portal rows as NuoenPortal objects.
 */
package com.evberia.analysis.portal.dao;

import java.util.List;

public interface PortalDaoI<T> {
	List<NuoenPortal> getAll();
}

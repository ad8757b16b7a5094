/*
 * Declares the lookup of monthly per-province count rows for a given sort date.
 */
package com.evberia.report.dao;

import com.evberia.report.model.RptCountmn;

import java.util.List;

public interface RptCountmnDao {

	public List<RptCountmn> getRptCountmnList(String sortdate);
	
}

/*
 * Declares a lookup that returns RptCountwk rows for a given sort date.
 */
package com.evberia.report.dao;

import com.evberia.report.model.RptCountwk;

import java.util.List;

public interface RptCountwkDao {

	public List<RptCountwk> getRptCountwkList(String sortdate);
	
}

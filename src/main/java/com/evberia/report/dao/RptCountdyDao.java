/*
 * Declares the lookup of daily per-province count rows for a given sort date.
 */
package com.evberia.report.dao;

import com.evberia.report.model.RptCountdy;

import java.util.List;

public interface RptCountdyDao {

	public List<RptCountdy> getRptCountdyList(String sortdate);
}

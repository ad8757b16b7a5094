/*
 * Province lookups, either as raw column maps or as a JSON array string.
 */
package com.evberia.report.dao;

import java.util.List;
import java.util.Map;

public interface RptRequireProvDao {
	
	public List<Map<String, Object>> selectProFromCpro();
	
	public String getCprovinceList();

}

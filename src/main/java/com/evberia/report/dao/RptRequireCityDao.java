/*
 * Declares a paged city lookup by province and city-name fragment, plus a count that uses the same
 * filters.
 */
package com.evberia.report.dao;

import java.util.List;
import java.util.Map;

public interface RptRequireCityDao {
	public List<Map<String, Object>> selectCityFromCcity(String proId ,String cityname,int page,int rows);
	public int count(String proId,String cityname);
}

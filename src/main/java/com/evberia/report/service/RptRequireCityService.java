/*
 * Contract for a paged city search by province id and city name, with a count under the same
 * filters.
 */
package com.evberia.report.service;

import java.util.List;
import java.util.Map;

public interface RptRequireCityService {
	List<Map<String,Object>> selectCityFromCcity(String proid,String cityname,int page,int rows);
	
	int count(String proid,String cityname);

}

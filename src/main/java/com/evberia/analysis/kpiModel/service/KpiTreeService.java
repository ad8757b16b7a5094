/*
 * Declares lookups that return kpiModel lists. findKpiType1 filters by three dimension codes,
 * findKpiName1 filters by a type and a space code, and each method may throw Exception.
 */
package com.evberia.analysis.kpiModel.service;

import java.util.List;

public interface KpiTreeService {
	
	List<kpiModel> findKpiType() throws Exception;

	List<kpiModel> findKpiName(String kpiType) throws Exception;

	List<kpiModel> findspace() throws Exception;

	List<kpiModel> findtime() throws Exception;

	List<kpiModel> findKpiType1(String spaceDimen, String timeDimen,
			String bussDimen) throws Exception;

	List<kpiModel> findKpiName1(String kpiType, String spaceDimen) throws Exception;
	
}

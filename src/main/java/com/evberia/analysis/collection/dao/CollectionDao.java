/*
 * Declares queries for KPI types, KPI models by type and time dimension, parent-dimension lookups,
 * and a log record by model and time window.
 */
package com.evberia.analysis.collection.dao;

import java.util.List;
import java.util.Map;

public interface CollectionDao {
	public List<Map<String, Object>>selectCkpiType();
	public List<Map<String, Object>>selectCkpiModel(String kpitype,String timedimen);
	public List<Map<String, Object>>selectCkpiJb(String dimen_value);
	public Map<String, Object>findLog(String modelname,String collectday,String starttime,String endtime);
}

/*
 * Lookups behind a type → table → KPI selection: the types, the tables under a type, and the KPIs
 * of one table within a type.
 */
package com.evberia.report.dao;

import com.evberia.report.model.Kpicfg;
import com.evberia.report.model.RptLbType;
import com.evberia.report.model.TableCfg;

import java.util.List;

public interface PickcfgIf {

	List<TableCfg> getTableList(String typeId);
	List<Kpicfg> getKpis(String TableId,String typeId);
	List<RptLbType> getTypeList();
}

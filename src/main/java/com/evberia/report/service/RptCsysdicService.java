/*
 * Contract for looking up KPI description records (Csysdic) by a name parameter.
 */
package com.evberia.report.service;

import com.evberia.report.model.Csysdic;

import java.util.List;

public interface RptCsysdicService {

	/**
	 * 查询kpi描述信息
	 */
	public List<Csysdic> findKpi(String pName);
}

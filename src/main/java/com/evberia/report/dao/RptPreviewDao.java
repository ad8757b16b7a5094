/*
 * Declares report preview data access by signature only: lookups by province or city id, maps of
 * string keys to lists for a report code, with optional condition arguments, and a getter and
 * setter for one held RptPreview.
 */
package com.evberia.report.dao;

import com.evberia.report.model.RptPreview;

import java.util.List;
import java.util.Map;

public interface RptPreviewDao {
	public List findCityByProviceId(String provinceId);
	public String findProvice(String cityId);
	public Map<String, List> findAll(String rptCode);
	public Map<String, List> findByCondition(String rptCode, RptPreview rptPreview, String rptCfgFields,String rptCfgGroupSql,String provinceId,String cityId);
	public String findDataSql(String rptCode,String conds);
	public List findAvgSum(String rptCodeStr,List<Map<String, Object>> sqlList, String provinceId);
	public RptPreview getRptPreview() ;
	public void setRptPreview(RptPreview rptPreview);
}

/*
 * Contract for report preview queries: loading a report's data by code, conditional paged loading,
 * average and sum rows over loaded data, and province and city lookups.
 */
package com.evberia.report.service;

import com.evberia.report.model.RptPreview;

import java.util.List;
import java.util.Map;

public interface RptPreviewService {
    Map<String, List> findAll(String rptCode);

    List findCityByProviceId(String provId);

    String findProvice(String rptCode);

    Map<String, List> findByCondition(String rptCode, RptPreview rptPreview,
                                      String page, String rows, String nodeidOrProvid, String roleid);

    List findAvgSum(String nodeId, List<Map<String, Object>> list,
                    String getSumCol);
}

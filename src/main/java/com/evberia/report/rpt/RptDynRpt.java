package com.evberia.report.rpt;

/**
 * 动态报表
 */
public class RptDynRpt {
}

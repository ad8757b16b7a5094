package com.evberia.report.rpt;

/**
 * 灵活报表
 */
public class RptFlexRpt {

}

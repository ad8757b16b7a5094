package com.evberia.report.rpt;

/**
 * 存储过程报表
 */
public class RptProcRpt {

}

/*
 * Checked exception that signals a failure while a report runs.
 */
package com.evberia.report.rpt.exception;

/**
 * 报表运行时异常
 */
public class ReportException extends Exception {
	public ReportException(){
		super();
	}
	public ReportException(String msg){
		super(msg);
	}
}

/*
 * Checked exception that report code throws to make a report stop running normally.
 */
package com.evberia.report.rpt.exception;

/* 开发者可以通过抛出该异常使报表不正常运行*/
public class CustException extends Exception{
	public CustException(){
		super();
	}
	public CustException(String msg) {
	    super(msg);
	}
}

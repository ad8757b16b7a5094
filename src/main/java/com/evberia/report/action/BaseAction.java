/*
 * Shared by report actions: the tip property carries one message to the page, and the request
 * comes from the Struts thread-bound context.
 */
package com.evberia.report.action;

import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Logger;
import org.apache.struts2.ServletActionContext;

/**
 * 报表各Action的基类：在 utils.BaseAction 的请求/响应之上加日志和提示信息
 */
public class BaseAction extends com.evberia.report.utils.BaseAction {
	private static final long serialVersionUID = 1L;
	/**
	 * getClass() gives the runtime subclass, so each action logs under its own class name.
	 */
	protected Logger logger = Logger.getLogger(getClass());
	//页面提示信息
	private String tip;

	/**
	 * Reads the request bound to the current action context, so it is only valid on the thread
	 * handling that request.
	 */
	public HttpServletRequest getRequest() {
		return ServletActionContext.getRequest();
	}

	public String getTip() {
		return tip;
	}

	public void setTip(String tip) {
		this.tip = tip;
	}
}

/*
 * Base class for Struts2 actions: Struts calls the two setters before the action runs, and they
 * store the current request and response in protected fields that subclasses use directly.
 */
package com.evberia.report.utils;

import com.opensymphony.xwork2.ActionSupport;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts2.interceptor.ServletRequestAware;
import org.apache.struts2.interceptor.ServletResponseAware;

/**
 * Struts2的基类
 * 
 * 
 */
public class BaseAction extends ActionSupport implements ServletRequestAware, ServletResponseAware {
	protected HttpServletRequest request;
	protected HttpServletResponse response;

	public void setServletResponse(HttpServletResponse response) {
		this.response = response;
	}

	public void setServletRequest(HttpServletRequest request) {
		this.request = request;
	}
}

/*
 * Finds the Spring web application context through the servlet context, taken from Struts2 or,
 * when that is null, from the session of the current Flex request, and looks beans up by name in
 * it.
 */
package com.evberia.report.utils;

import flex.messaging.FlexContext;

import javax.servlet.ServletContext;

import org.apache.struts2.ServletActionContext;
import org.springframework.context.ApplicationContext;
import org.springframework.web.context.support.WebApplicationContextUtils;

/**
 * Spring工具类
 * 
 */
public class SpringUtils {
	public static ApplicationContext getContext() {
		ServletContext servletContext = ServletActionContext.getServletContext();
		if (servletContext == null) {
			servletContext = FlexContext.getHttpRequest().getSession().getServletContext();
		}
		// This is null when no root context is registered, and getObject would then fail.
		ApplicationContext ctx = WebApplicationContextUtils.getWebApplicationContext(servletContext);
		return ctx;
	}

	public static Object getObject(String beanName) {
		ApplicationContext ac = getContext();
		return ac.getBean(beanName);
	}
}

/*
 * Looks up Spring beans in the web application context. It finds the servlet context through
 * Struts 2 first and through a Flex request's session second.
 */
package com.evberia.report.util;

import flex.messaging.FlexContext;

import javax.servlet.ServletContext;

import org.apache.struts2.ServletActionContext;
import org.springframework.context.ApplicationContext;
import org.springframework.web.context.support.WebApplicationContextUtils;

/***
 * @Description 用于获取Spring容器中的类对象
 */
public class SpringUtils {
	/**
	 * 获取Spring IOC容器
	 * @return org.springframework.context.ApplicationContext 
	 */
	public static ApplicationContext getCtx(){
		ServletContext context = ServletActionContext.getServletContext();
		// It falls back to the Flex request only when Struts supplies no servlet context.
		if(context==null){
			context = FlexContext.getHttpRequest().getSession().getServletContext();
		}
		ApplicationContext ctx = WebApplicationContextUtils.getWebApplicationContext(context);
		return ctx;
	}
	/**
	 * @param name bean 名称
	 * @return java.lang.Object
	 */
	public static Object getObject(String name){
		ApplicationContext ac = getCtx();
		return ac.getBean(name);
	}

}

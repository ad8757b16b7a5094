/*
 * Keeps a Spring ApplicationContext in a static field so that code outside Spring-managed beans
 * can look up beans. Spring calls the setter when it initialises this bean; once a web context is
 * stored it stays, while a stored non-web context is replaced by whichever context arrives next.
 */
package com.evberia.report.util;

import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.web.context.WebApplicationContext;

/**
 * 保存Spring上下文，供请求之外（定时任务等）取bean
 */
public class ApplicationContextUtil implements ApplicationContextAware {
	private static ApplicationContext context;

	public void setApplicationContext(ApplicationContext applicationContext) throws BeansException {
		//已保存Web应用的上下文时不再被 GetBeans 另建的上下文替换
		if (!(context instanceof WebApplicationContext)) {
			context = applicationContext;
		}
	}

	public static ApplicationContext getContext() {
		// Returns null until some context has been set.
		return context;
	}
}

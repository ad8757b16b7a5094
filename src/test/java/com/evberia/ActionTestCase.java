package com.evberia;

import org.apache.struts2.StrutsSpringTestCase;

import com.opensymphony.xwork2.ActionContext;

/**
 * 各Action测试的基类：用 WEB-INF 下的 Spring 配置和 struts.xml 执行请求
 */
public abstract class ActionTestCase extends StrutsSpringTestCase {

	@Override
	protected String[] getContextLocations() {
		return new String[] { "file:src/main/webapp/WEB-INF/applicationContext.xml" };
	}

	@Override
	protected void setupBeforeInitDispatcher() throws Exception {
		//与Web启动时一样，在无请求的线程中创建Spring的bean
		ActionContext context = ActionContext.getContext();
		ActionContext.setContext(null);
		try {
			super.setupBeforeInitDispatcher();
		} finally {
			ActionContext.setContext(context);
		}
	}
}

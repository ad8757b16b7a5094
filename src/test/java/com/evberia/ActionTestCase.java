/*
 * Base class for action tests. It builds the Spring web application context from the WEB-INF
 * configuration only when none exists yet, registers it on the mock servlet context, and takes the
 * JdbcTemplate bean for subclasses. Each test runs clean() and then rows() before it, and clean()
 * again after it; subclasses override these hooks to delete and insert their own rows. Subclasses
 * call initServletMockObjects() between requests within one test so that each request starts with
 * a fresh ActionContext.
 */
package com.evberia;

import org.apache.struts2.StrutsSpringTestCase;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.web.context.WebApplicationContext;
import org.springframework.web.context.support.XmlWebApplicationContext;

import com.opensymphony.xwork2.ActionContext;

/**
 * 各Action测试的基类：用 WEB-INF 下的 Spring 配置（作为Web应用上下文，SpringUtils 可取到）和 struts.xml 执行请求
 */
public abstract class ActionTestCase extends StrutsSpringTestCase {
	protected JdbcTemplate jdbc;

	@Override
	protected void setUp() throws Exception {
		super.setUp();
		// This needs the context that super.setUp() creates through setupBeforeInitDispatcher.
		jdbc = (JdbcTemplate) applicationContext.getBean("jdbcTemplate");
		// clean() runs before rows() so that rows left by an earlier aborted run do not collide
		// with the new inserts.
		clean();
		rows();
	}

	@Override
	protected void tearDown() throws Exception {
		clean();
		super.tearDown();
	}

	/** 删除本测试建的行 */
	protected void clean() throws Exception {
	}

	/** 建本测试用的行 */
	protected void rows() throws Exception {
	}

	@Override
	protected void setupBeforeInitDispatcher() throws Exception {
		//与Web启动时一样，在无请求的线程中创建Spring的bean
		ActionContext context = ActionContext.getContext();
		ActionContext.setContext(null);
		try {
			if (applicationContext == null) {
				XmlWebApplicationContext web = new XmlWebApplicationContext();
				web.setServletContext(servletContext);
				web.setConfigLocation("file:src/main/webapp/WEB-INF/applicationContext.xml");
				web.refresh();
				applicationContext = web;
			}
			servletContext.setAttribute(WebApplicationContext.ROOT_WEB_APPLICATION_CONTEXT_ATTRIBUTE, applicationContext);
		} finally {
			ActionContext.setContext(context);
		}
	}

	@Override
	protected void initServletMockObjects() {
		super.initServletMockObjects();
		// On the first setUp the mocks are made before setupBeforeInitDispatcher builds the
		// context, so the context can still be null here.
		if (applicationContext != null) {
			servletContext.setAttribute(WebApplicationContext.ROOT_WEB_APPLICATION_CONTEXT_ATTRIBUTE, applicationContext);
		}
		//下一个请求：不沿用上一个请求留在线程上的值栈（否则上一个Action的属性会带入）
		if (dispatcher != null) {
			ActionContext.setContext(null);
		}
	}
}

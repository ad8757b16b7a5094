/*
 * Action whose default method and cache-clearing method both return the "main" result; removalAll
 * first calls CacheHelp.removalAll and then logs it.
 */
package com.evberia.report.action;

import com.evberia.report.util.CacheHelp;

import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Controller;

/**
 * 该类执行一些主要的功能操作
 *
 */
@Controller()
@Scope("prototype")  
public class RptMainAction extends BaseAction {
	
	public String removalAll(){
		CacheHelp.removalAll();
		logger.info("清理缓存");
		return "main";
	}
	
	@Override
	public String execute() {
		return query();
	}
	
	private String query() {
		return "main";
	}


	
}

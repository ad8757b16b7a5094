/*
 * Chooses the page used to show a report: "inView" when an inCode is given, "flex" when the cached
 * config has type "3", and "common" otherwise. remove and removalAll clear cached report data
 * before choosing.
 */
package com.evberia.report.action;

import com.evberia.report.model.RptCfg;
import com.evberia.report.rpt.RptCache;
import com.evberia.report.rpt.RptInfo;
import com.evberia.report.util.CacheHelp;
import com.evberia.report.util.Methods;

import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Controller;

@Controller
@Scope("prototype")
public class RptTemplateAction extends BaseAction
{
	private String rptCode;
	private String rptSid;
	private String inCode;
	
	@Override
	public String execute()
	{
		if(Methods.notNull(inCode))
			return "inView";
		// Assumes RptCache returns an RptInfo for rptCode; only the config inside it is checked
		// for null.
		RptInfo rptInfo = RptCache.getRptInfo(rptCode);
		
		RptCfg cfg = rptInfo.getRptCfg();
		
		if(cfg != null && cfg.getRptType().equals("3"))
			return "flex";
		
		return "common";
	}
	
	public String remove()
	{
		// Evicts only this report's cache entry before choosing the page again.
		RptCache.removeRptInfo(rptCode);
		return execute();
	}
	
	public String removalAll()
	{
		CacheHelp.removalAll();
		return execute();
	}
	
	public String getRptCode()
	{
		return rptCode;
	}
	public void setRptCode(String rptCode)
	{
		this.rptCode = rptCode;
	}

	public String getRptSid()
	{
		return rptSid;
	}

	public void setRptSid(String rptSid)
	{
		this.rptSid = rptSid;
	}

	public String getInCode()
	{
		return inCode;
	}

	public void setInCode(String inCode)
	{
		this.inCode = inCode;
	}
}

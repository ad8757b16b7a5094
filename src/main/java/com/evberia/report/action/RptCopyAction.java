/*
 * Edits a report configuration or copies it under a new code. execute with no rptCfg prepares a
 * blank one with totalFlag "2" and 20 rows per page; with one, it loads the stored report, keeps
 * its code and name in rptCode and rptName, and blanks them in rptCfg so the form asks for new
 * ones. save updates when type is 0, and otherwise calls copyNew with the kept source code and
 * resets type to 0.
 */
package com.evberia.report.action;

import com.evberia.report.model.RptCfg;
import com.evberia.report.service.RptCfgService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Controller;

@Controller
@Scope("prototype")
public class RptCopyAction extends BaseAction
{
	/**
	 * 0 means save updates in place; any other value makes save create a copy.
	 */
	private int type = 0;
	private RptCfg rptCfg;
	private String rptCode;
	private String rptName;

	@Autowired
	private RptCfgService rptCfgService;

	public String execute()
	{

		if (this.rptCfg == null)
		{
			this.rptCfg = new RptCfg();
			this.rptCfg.setTotalFlag("2");
			this.rptCfg.setPageNum(Integer.valueOf(20));
			return "input";
		}
		// A posted rptCfg with no code is shown as posted, still with its code and name cleared.
		String rptCode = this.rptCfg.getRptCode();
		if (rptCode != null)
		{
			this.rptCfg = this.rptCfgService.getById(rptCode);
		}
		setRptCode(this.rptCfg.getRptCode());
		setRptName(this.rptCfg.getRptName());
		logger.info("rptCfg.getProvinceId()=" + rptCfg.getProvinceId());
		this.rptCfg.setRptCode("");
		this.rptCfg.setRptName("");

		
		return "input";
	}

	public String save()
	{
		String rptCode = this.rptCfg.getRptCode();
		if ((rptCode == null) || ("".equals(rptCode)))
		{
			addFieldError("rptCfg.rptCode", "invalid input!");
			return "input";
		}
		if (this.type == 0)
		{
			this.rptCfgService.update(this.rptCfg);
		} else
		{
			// rptCfg carries the new code, while getRptCode returns the source report's code held
			// in rptCode.
			this.rptCfgService.copyNew(this.rptCfg, getRptCode());
			setType(0);
		}

		return "input";
	}

	public RptCfg getRptCfg()
	{
		return this.rptCfg;
	}

	public void setRptCfg(RptCfg rptCfg)
	{
		this.rptCfg = rptCfg;
	}

	public int getType()
	{
		return this.type;
	}

	public void setType(int type)
	{
		this.type = type;
	}

	public String getRptCode()
	{
		return this.rptCode;
	}

	public void setRptCode(String rptCode)
	{
		this.rptCode = rptCode;
	}

	public String getRptName()
	{
		return this.rptName;
	}

	public void setRptName(String rptName)
	{
		this.rptName = rptName;
	}
}

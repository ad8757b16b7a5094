/*
 * Struts2 action that shows and saves a report's RptPrintSetting, keyed by report code. execute
 * loads the stored setting or builds a default one. save stores it with saveOrUpdate, and
 * toImXlsSet only returns its result name.
 */
package com.evberia.report.action;

import com.evberia.report.model.RptPrintSetting;
import com.evberia.report.service.RptPrintSettingService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Controller;

@Controller()
@Scope("prototype")  
public class RptPrintSettingAction extends BaseAction {
	private RptPrintSetting rptPrintSetting;
	private String rptCode;
	
	@Autowired 
	private RptPrintSettingService rptPrintSettingService;
	
	@Override
	public String execute() {
		// Without a report code no lookup is done, and the default setting below is used.
		if (rptCode != null) {
			rptPrintSetting = rptPrintSettingService.getById(rptCode);
		}
		if (rptPrintSetting == null) {
			rptPrintSetting = new RptPrintSetting();
			// A new setting starts with scale 100 and the requested report code.
			rptPrintSetting.setScale((short) 100);
			rptPrintSetting.setRptCode(rptCode);
		}
		return INPUT;
	}
	
	public String save() {
		// The code checked is the one inside the posted setting, not the request field.
		String rptCode = rptPrintSetting.getRptCode();
		if (rptCode == null || "".equals(rptCode)) {
			addActionError("报表编号不能为空！");
            return INPUT;  
		}
		
		rptPrintSettingService.saveOrUpdate(rptPrintSetting);
		addActionMessage("保存成功！");
		return INPUT;
	}
	
	public String toImXlsSet() {
		// Does no work and returns the "toImXlsSet" result.
		return "toImXlsSet";
	}
	
	
	
	public RptPrintSetting getRptPrintSetting() {
		return rptPrintSetting;
	}
	public void setRptPrintSetting(RptPrintSetting rptPrintSetting) {
		this.rptPrintSetting = rptPrintSetting;
	}
	public String getRptCode() {
		return rptCode;
	}
	public void setRptCode(String rptCode) {
		this.rptCode = rptCode;
	}
	
}

/*
 * Struts2 action that edits a report's RptImXlsSetting together with its list of RptImXlsConType
 * rows. execute loads the setting, the condition types and the candidate conditions. addCondType
 * and delCondType change the posted list in memory and refresh rptCondList through
 * findByNotExistsCondType with that list. save writes the setting and the list in one saveList
 * call, after Struts runs validateSave for the save method.
 */
package com.evberia.report.action;

import com.evberia.report.model.RptCondition;
import com.evberia.report.model.RptImXlsConType;
import com.evberia.report.model.RptImXlsSetting;
import com.evberia.report.service.RptConditionService;
import com.evberia.report.service.RptImXlsConTypeService;
import com.evberia.report.service.RptImXlsSettingService;

import java.util.ArrayList;
import java.util.List;

import org.apache.struts2.ServletActionContext;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Controller;

@Controller()
@Scope("prototype")  
public class RptImXlsSettingAction extends BaseAction {
	private RptImXlsSetting rptImXlsSetting;
	private String rptCode;
	/**
	 * Refreshed from findByNotExistsCondType after each change to rptXlsConTypes, so it tracks the
	 * current list.
	 */
	private List<RptCondition> rptCondList;
	private List<RptImXlsConType> rptXlsConTypes;
	private String condCode;
	/**
	 * 用于判断条件关系参数是否显示
	 */
	private boolean showCondRel;
	
	@Autowired 
	private RptImXlsSettingService rptImXlsSettingService;
	@Autowired
	private RptConditionService rptConditionService;
	@Autowired
	private RptImXlsConTypeService rptImXlsConTypeService;
	
	@Override
	public String execute() {
		// Without a report code nothing is loaded, and a blank setting with a null code is shown.
		if (rptCode != null) {
			rptImXlsSetting = rptImXlsSettingService.getById(rptCode);
			if (rptImXlsSetting != null) {
				// Copies the request code onto the loaded setting.
				rptImXlsSetting.setRptCode(rptCode);
			}
			// On the first load null is passed in place of the condition-type list.
			rptCondList = rptConditionService.findByNotExistsCondType(rptCode, null);
			rptXlsConTypes = rptImXlsConTypeService.findBy(rptCode);
			this.findShowCondRel();
		}
		if (rptImXlsSetting == null) {
			rptImXlsSetting = new RptImXlsSetting();
			rptImXlsSetting.setRptCode(rptCode);
		}
		return INPUT;
	}
	
	public String condRel() {
		rptCondList = rptConditionService.findByNotExistsCondType(rptCode, null);
		this.findShowCondRel();
		return INPUT;
	}
	
	/**
	 * Sets showCondRel to true once any row has condRel "1". It never sets the field back to
	 * false, which is false only by default on each new instance.
	 */
	private void findShowCondRel() {
		if (rptXlsConTypes != null) {
			for (RptImXlsConType rxct : rptXlsConTypes) {
				if (rxct.getCondRel() != null && rxct.getCondRel().equals("1")) {
					showCondRel = true;
					return;
				}
			}
		}
	}
	
	public String save() {
		// This local variable shadows the field. The code checked is the one inside the posted
		// setting.
		String rptCode = rptImXlsSetting.getRptCode();
		if (rptCode == null || "".equals(rptCode)) {
			addFieldError("rptImXlsSetting.rptCode", "invalid input!");
            return INPUT;  
		}
		
		rptImXlsSettingService.saveList(rptImXlsSetting, rptXlsConTypes);
		
		addActionMessage("保存成功！");
		return INPUT;
	}
	
	public void validateSave() {
		logger.info("验证数据");
		// Refreshing the list here keeps the form's condition choices filled if validation sends
		// it back to input.
		rptCondList = rptConditionService.findByNotExistsCondType(rptCode, rptXlsConTypes);
		String splitSheet = rptImXlsSetting.getSplitSheet();
		String cacheTotalPage = rptImXlsSetting.getTotalPageFlag();
		String totalPageTitle = rptImXlsSetting.getTotalPageTitle();
		// A summary-page title is required when splitSheet is "1" or "2" and totalPageFlag is "1".
		if ((splitSheet.equals("1") || "2".equals(splitSheet))
				&& cacheTotalPage.equals("1")&&totalPageTitle.equals("")) {
			addFieldError("rptImXlsSetting.totalPageTitle", "汇总页标题不能为空！");
		}
	}
	
	public String addCondType() {
		if (rptXlsConTypes == null) {
			rptXlsConTypes = new ArrayList<RptImXlsConType>();
		}
		RptImXlsConType rxct = new RptImXlsConType();
		rxct.setRptCode(rptCode);
		rxct.setCondCode(condCode);
		rptXlsConTypes.add(rxct);
		rptCondList = rptConditionService.findByNotExistsCondType(rptCode, rptXlsConTypes);
		return INPUT;
	}
	
	public String delCondType() {
		if (rptXlsConTypes == null) {
			rptXlsConTypes = new ArrayList<RptImXlsConType>();
		}
		// The row position comes from the "index" request parameter. A missing or blank value
		// removes nothing.
		String index = ServletActionContext.getRequest().getParameter("index");
		if (index != null && !index.equals("")) {
			rptXlsConTypes.remove(Integer.parseInt(index));
		}
		rptCondList = rptConditionService.findByNotExistsCondType(rptCode, rptXlsConTypes);
		return INPUT;
	}
	
	public RptImXlsSetting getRptImXlsSetting() {
		return rptImXlsSetting;
	}
	public void setRptImXlsSetting(RptImXlsSetting rptImXlsSetting) {
		this.rptImXlsSetting = rptImXlsSetting;
	}
	public String getRptCode() {
		return rptCode;
	}
	public void setRptCode(String rptCode) {
		this.rptCode = rptCode;
	}
	
	public List<RptCondition> getRptCondList() {
		return rptCondList;
	}

	public void setRptCondList(List<RptCondition> rptCondList) {
		this.rptCondList = rptCondList;
	}

	public List<RptImXlsConType> getRptXlsConTypes() {
		return rptXlsConTypes;
	}

	public void setRptXlsConTypes(List<RptImXlsConType> rptXlsConTypes) {
		this.rptXlsConTypes = rptXlsConTypes;
	}

	public String getCondCode() {
		return condCode;
	}

	public void setCondCode(String condCode) {
		this.condCode = condCode;
	}

	public boolean isShowCondRel() {
		return showCondRel;
	}

	public void setShowCondRel(boolean showCondRel) {
		this.showCondRel = showCondRel;
	}
	
	
}

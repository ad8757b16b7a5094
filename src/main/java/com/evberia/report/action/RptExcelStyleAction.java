/*
 * Loads and saves the Excel style of one report code. execute fetches the style by rptCode; if
 * none is found, or rptCode is null, it builds a new style holding that code. save stores the
 * bound style only when its own report code is non-empty. The form methods return INPUT.
 */
package com.evberia.report.action;

import com.evberia.report.model.RptExcelStyle;
import com.evberia.report.service.RptExcelStyleService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Controller;

@Controller
@Scope("prototype")
public class RptExcelStyleAction extends BaseAction {

	private RptExcelStyle rptExcelStyle;
	private String rptCode;
	@Autowired
	private RptExcelStyleService rptExcelStyleService;

	@Override
	public String execute() {
		// With a null code no lookup is made, and any bound rptExcelStyle is kept.
		if (rptCode != null) {
			rptExcelStyle = rptExcelStyleService.getById(rptCode);
		}
		if (rptExcelStyle == null) {
			rptExcelStyle = new RptExcelStyle();
			rptExcelStyle.setRptCode(rptCode);
		}
		return INPUT;
	}

	public String save() {
		// Checks the code inside the submitted style, not the rptCode field.
		String rptCode = rptExcelStyle.getRptCode();
		if (rptCode == null || "".equals(rptCode)) {
			this.addActionError("报表编号不能为空！");
		} else {
			rptExcelStyleService.saveOrUpdate(rptExcelStyle);
			this.addActionMessage("保存成功！");
		}
		return INPUT;
	}

	/**
	 * Returns a fixed result name that the Struts configuration maps to a view.
	 */
	public String toImXlsSet() {
		return "toImXlsSet";
	}

	public RptExcelStyle getRptExcelStyle() {
		return rptExcelStyle;
	}

	public void setRptExcelStyle(RptExcelStyle rptExcelStyle) {
		this.rptExcelStyle = rptExcelStyle;
	}

	public String getRptCode() {
		return rptCode;
	}

	public void setRptCode(String rptCode) {
		this.rptCode = rptCode;
	}
}

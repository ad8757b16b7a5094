/*
 * Edits the list of Excel import columns for one report code. execute loads the stored columns,
 * addCond appends a blank row, delCond drops a row by index and save checks and stores the whole
 * list. Every method returns INPUT, so the same form is shown again. Between steps the list lives
 * only in the submitted form, and Struts binds it again on each request.
 */
package com.evberia.report.action;

import com.evberia.report.model.RptExcelIn;
import com.evberia.report.model.RptExcelInPK;
import com.evberia.report.service.RptExcelInService;
import com.evberia.report.util.Methods;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Controller;

/**
 * 导入Excel设置
 */
@Controller
@Scope("prototype")
public class RptExcelInAction extends BaseAction {

	private String rptCode;
	private List<RptExcelIn> columnList;
	private int condId;

	@Autowired
	private RptExcelInService rptExcelInService;

	@Override
	public String execute() {
		columnList = rptExcelInService.findBy(rptCode);
		return INPUT;
	}

	public String save() {
		// No rows submitted means an empty list is checked and saved for rptCode.
		if (columnList == null) {
			columnList = new ArrayList<RptExcelIn>();
		}
		// 进行校验
		List<String> list = new ArrayList<String>();
		// Rows are checked in order; the first bad row ends the method before anything is saved.
		for (RptExcelIn cond : columnList) {
			// The location needs at least two characters, e.g. "A01" passes while "" or "A" is
			// rejected.
			if (Methods.isNull(cond.getId().getInLocation())
					|| cond.getId().getInLocation().length() < 2) {
				addActionError("保存失败：“相对位置”输入不正常，输入如”A01“！");
				return INPUT;
			}
			// Start type and location are joined into one key, e.g. type "1" with "A01" gives
			// "1A01"; a later row with the same key is rejected.
			String tmp = cond.getId().getStartType()
					+ cond.getId().getInLocation();
			if (list.contains(tmp)) {
				addActionError("保存失败：“开始类型与相对位置”填写不能重复！");
				return INPUT;
			} else {
				// Stamps each accepted row with the current report code, so every saved row
				// belongs to this report.
				cond.getId().setRptCode(rptCode);
				list.add(tmp);
			}
		}
		this.rptExcelInService.saveList(rptCode, columnList);
		this.addActionMessage("保存成功！");
		return INPUT;
	}

	public String delCond() {
		// List.remove(int) removes by position, so condId is the row's index in the list as shown
		// on the form.
		columnList.remove(condId);
		return INPUT;
	}

	public String addCond() {
		if (columnList == null) {
			columnList = new ArrayList<RptExcelIn>();
		}
		// The new key carries only the report code; the user fills in the other key parts on the
		// form.
		RptExcelInPK id = new RptExcelInPK();
		id.setRptCode(rptCode);
		RptExcelIn c = new RptExcelIn();
		c.setId(id);
		columnList.add(c);
		return INPUT;
	}

	public String getRptCode() {
		return rptCode;
	}

	public void setRptCode(String rptCode) {
		this.rptCode = rptCode;
	}

	public List<RptExcelIn> getColumnList() {
		return columnList;
	}

	public void setColumnList(List<RptExcelIn> columnList) {
		this.columnList = columnList;
	}

	public int getCondId() {
		return condId;
	}

	public void setCondId(int condId) {
		this.condId = condId;
	}
}

/*
 * Struts action that edits the rows linking one report to its parallel reports, each keyed by a
 * sort number. execute loads the saved rows, and addCond and delCond change only the list posted
 * back from the form. save checks every row and stores the list for the report. Unlike the
 * condition-variable action, save returns the view with the posted list rather than reloading it.
 */
package com.evberia.report.action;

import com.evberia.report.model.RptByRpt;
import com.evberia.report.model.RptByRptPK;
import com.evberia.report.service.RptByRptService;
import com.evberia.report.util.Methods;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Controller;

@Controller
@Scope("prototype")
public class RptByRptAction extends BaseAction {
	private String rptCode;
	private List<RptByRpt> columnList;
	private int condId;

	@Autowired
	private RptByRptService rptByRptService;

	public RptByRptAction() {
	}

	public String execute() {
		this.columnList = this.rptByRptService.findBy(this.rptCode);

		return "input";
	}

	public String save() {
		if (this.columnList == null) {
			this.columnList = new ArrayList<RptByRpt>();
		}

		List<String> list = new ArrayList<String>();
		for (RptByRpt cond : this.columnList) {
			// Each row needs a sort number and a linked report code, and sort numbers, compared as
			// strings, must differ. The first failure returns without saving anything.
			if (cond.getId().getRptSort() == null) {
				addActionError("保存失败：“并列序号”不能为空！");
				return "input";
			}
			if (Methods.isNull(cond.getByRptCode())) {
				addActionError("保存失败：“并列报表编号”不能为空！");
				return "input";
			}

			String tmp = cond.getId().getRptSort().toString();
			if (list.contains(tmp)) {
				addActionError("保存失败：“并列序号”填写不能重复！");
				return "input";
			}

			// Stamps this report's code onto every key so rows posted without it still save under
			// this report.
			cond.getId().setRptCode(this.rptCode);

			list.add(tmp);
		}

		this.rptByRptService.saveList(this.rptCode, this.columnList);

		addActionMessage("保存成功！");

		return "input";
	}

	public String delCond() {
		// Removes by position, as condId is an int; an index outside the list throws
		// IndexOutOfBoundsException.
		this.columnList.remove(this.condId);
		return "input";
	}

	public String addCond() {
		if (this.columnList == null) {
			this.columnList = new ArrayList<RptByRpt>();
		}
		RptByRptPK id = new RptByRptPK();

		// The next sort number is the last row's plus one, e.g. a last row at 3 gives 4; an empty
		// list starts at 1.
		int len = this.columnList.size();
		if (len > 0) {
			Long l = this.columnList.get(len - 1).getId().getRptSort();
			id.setRptSort(l.longValue() + 1L);
		} else {
			id.setRptSort(1L);
		}

		id.setRptCode(this.rptCode);

		RptByRpt c = new RptByRpt();
		c.setId(id);

		this.columnList.add(c);

		return "input";
	}

	public String getRptCode() {
		return this.rptCode;
	}

	public void setRptCode(String rptCode) {
		this.rptCode = rptCode;
	}

	public List<RptByRpt> getColumnList() {
		return this.columnList;
	}

	public void setColumnList(List<RptByRpt> columnList) {
		this.columnList = columnList;
	}

	public int getCondId() {
		return this.condId;
	}

	public void setCondId(int condId) {
		this.condId = condId;
	}
}

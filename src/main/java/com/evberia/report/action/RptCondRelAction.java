/*
 * Struts action that edits the pairs of condition variable and value kept for one report. execute
 * loads the saved pairs, and addCond and delCond change only the list posted back from the form.
 * save checks the list and stores it for the report, returning the posted list rather than
 * reloading it. toCond sends the user to the "toCond" result.
 */
package com.evberia.report.action;

import com.evberia.report.model.RptCondRel;
import com.evberia.report.model.RptCondRelPK;
import com.evberia.report.service.RptCondRelService;
import com.evberia.report.util.Methods;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Controller;

@Controller
@Scope("prototype")
public class RptCondRelAction extends BaseAction {
	private String rptCode;
	private int condId;
	private boolean showTrue;
	private List<RptCondRel> rptCondList;
	@Autowired
	private RptCondRelService rptCondRelService;

	public RptCondRelAction() {
	}

	public String execute() {
		if (this.rptCode == null) {
			return "input";
		}

		this.rptCondList = this.rptCondRelService.findBy(this.rptCode);

		return "input";
	}

	public String addCond() {
		// The sequence follows the last row, not the largest: a last row at 2 gives 3, and a null
		// or empty list gives 1.
		int seq = 1;
		if (this.rptCondList == null) {
			this.rptCondList = new ArrayList<RptCondRel>();
		} else if (this.rptCondList.size() > 0) {
			seq = this.rptCondList.get(this.rptCondList.size() - 1).getCondSeq().intValue() + 1;
		}
		RptCondRel rptCond = new RptCondRel();
		RptCondRelPK id = new RptCondRelPK();
		rptCond.setCondSeq(seq);
		rptCond.setId(id);
		id.setRptCode(this.rptCode);
		this.rptCondList.add(rptCond);
		return "input";
	}

	public String delCond() {
		// Removes by position since condId is an int; an index outside the list throws
		// IndexOutOfBoundsException.
		this.rptCondList.remove(this.condId);

		return "input";
	}

	public String save() {
		if (this.rptCondList == null) {
			this.rptCondList = new ArrayList<RptCondRel>();
		}

		List<String> list = new ArrayList<String>();
		for (RptCondRel rel : this.rptCondList) {
			if (Methods.isNull(rel.getId().getCondCode())) {
				addActionError("保存失败：变量不能为空！");
				return "input";
			}
			if (Methods.isNull(rel.getId().getCondVal())) {
				addActionError("保存失败：变量值不能为空！");
				return "input";
			}

			// Code and value are joined with "?" so a pair counts as repeated only when both
			// match: code A with values 1 and 2 gives A?1 and A?2, both allowed.
			String str = rel.getId().getCondCode() + "?" + rel.getId().getCondVal();
			if (list.contains(str)) {
				addActionError("保存失败：变量与变量值填写不能重复！");
				return "input";
			}
			list.add(str);
		}

		// Reached only when every row has both parts and no pair repeats; an empty or null list is
		// saved as empty.
		this.rptCondRelService.saveList(this.rptCode, this.rptCondList);

		addActionMessage("保存成功！");

		return "input";
	}

	public String toCond() {
		return "toCond";
	}

	public String getRptCode() {
		return this.rptCode;
	}

	public void setRptCode(String rptCode) {
		this.rptCode = rptCode;
	}

	public List<RptCondRel> getRptCondList() {
		return this.rptCondList;
	}

	public void setRptCondList(List<RptCondRel> rptCondList) {
		this.rptCondList = rptCondList;
	}

	public int getCondId() {
		return this.condId;
	}

	public void setCondId(int condId) {
		this.condId = condId;
	}

	public boolean isShowTrue() {
		return this.showTrue;
	}

	public void setShowTrue(boolean showTrue) {
		this.showTrue = showTrue;
	}
}

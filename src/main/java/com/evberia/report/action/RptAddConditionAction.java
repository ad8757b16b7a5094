/*
 * Struts action, created fresh per request, that edits the list of condition variables for one
 * report. execute loads the saved conditions and the condition sources for the report's province.
 * addCond and delCond change only the list posted back from the form, then reload the sources.
 * save checks the list, stores it whole and calls execute to reload from storage. The condition
 * list lives only in the request, so each edit step relies on the page posting the full list back.
 */
package com.evberia.report.action;

import com.evberia.report.model.RptCfg;
import com.evberia.report.model.RptCondition;
import com.evberia.report.model.RptConditionPK;
import com.evberia.report.model.RptConditionSrc;
import com.evberia.report.pojo.LabelValue;
import com.evberia.report.service.RptAddConditionService;
import com.evberia.report.service.RptCfgService;
import com.evberia.report.service.RptConditionSrcService;
import com.evberia.report.util.Methods;
import com.opensymphony.xwork2.ActionContext;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Controller;

/**
 * 报表条件变量
 */
@Controller
@Scope("prototype")
public class RptAddConditionAction extends BaseAction {
	private String rptCode;
	private int condId;
	private boolean showTrue;
	private List<RptCondition> rptCondList;
	private List<RptConditionSrc> srcList;
	@Autowired
	private RptConditionSrcService rptConditionSrcService;
	@Autowired
	private RptAddConditionService rptAddConditionService;
	@Autowired
	private RptCfgService rptCfgService;

	/**
	 * Without a report code nothing is loaded and the page shows empty lists. The source list is
	 * filtered by the province stored on the report's config, with no fallback here, unlike
	 * addCond and delCond.
	 */
	public String execute() {
		if (this.rptCode == null) {
			return "input";
		}
		this.rptCondList = this.rptAddConditionService.findBy(this.rptCode);
		RptCfg rptCfg = this.rptCfgService.getById(this.rptCode);

		String provinceId = rptCfg.getProvinceId();

		this.srcList = this.rptConditionSrcService.findAll(provinceId);

		return "input";
	}

	public String addCond() {
		// The new row's sequence is one past the last row's, not the largest: rows with sequences
		// 1, 2, 4 give 5, and a null or empty list gives 1.
		int seq = 1;
		if (this.rptCondList == null) {
			this.rptCondList = new ArrayList<RptCondition>();
		} else if (this.rptCondList.size() > 0) {
			seq = this.rptCondList.get(this.rptCondList.size() - 1).getCondSeq().intValue() + 1;
		}
		RptCondition rptCond = new RptCondition();
		RptConditionPK id = new RptConditionPK();
		rptCond.setCondSeq(seq);
		rptCond.setId(id);
		id.setRptCode(this.rptCode);
		this.rptCondList.add(rptCond);

		// The session must hold staffId and a Boolean adminFlag. If the report has no province,
		// the first province listed for this staff member is used; if none is listed, the blank
		// value goes to findAll as is.
		Map session = ActionContext.getContext().getSession();
		String staffId = session.get("staffId").toString();
		boolean isAdmin = ((Boolean) session.get("adminFlag")).booleanValue();

		List<LabelValue> provinces = this.rptCfgService.findByStaffId(staffId, isAdmin, "PROVINCE",
				null);
		RptCfg rptCfg = this.rptCfgService.getById(this.rptCode);
		String provinceId = rptCfg.getProvinceId();

		if ((provinceId == null) || (provinceId.equals(""))) {
			if (provinces.size() > 0) {
				LabelValue lv = provinces.get(0);
				provinceId = lv.getValue();
			}
		}

		this.srcList = this.rptConditionSrcService.findAll(provinceId);
		return "input";
	}

	public String delCond() {
		// condId is an int, so this removes by position: condId 0 drops the first row, and an
		// index outside the list throws IndexOutOfBoundsException.
		this.rptCondList.remove(this.condId);

		Map session = ActionContext.getContext().getSession();
		String staffId = session.get("staffId").toString();
		boolean isAdmin = ((Boolean) session.get("adminFlag")).booleanValue();

		List<LabelValue> provinces = this.rptCfgService.findByStaffId(staffId, isAdmin, "PROVINCE",
				null);

		RptCfg rptCfg = this.rptCfgService.getById(this.rptCode);
		String provinceId = rptCfg.getProvinceId();

		if ((provinceId == null) || (provinceId.equals(""))) {
			if (provinces.size() > 0) {
				LabelValue lv = provinces.get(0);
				provinceId = lv.getValue();
			}
		}
		this.srcList = this.rptConditionSrcService.findAll(provinceId);

		return "input";
	}

	public String save() {
		if (this.rptCondList == null) {
			this.rptCondList = new ArrayList<RptCondition>();
		}

		// Codes seen so far. Checking stops at the first blank or repeated code, so the message
		// names only that first problem and nothing is saved.
		List<String> list = new ArrayList<String>();
		for (RptCondition cond : this.rptCondList) {
			if (Methods.isNull(cond.getId().getCondCode())) {
				addActionError("保存失败：条件变量不能为空！");
				return "input";
			}

			if (list.contains(cond.getId().getCondCode())) {
				addActionError("保存失败：条件变量填写不能重复！");
				return "input";
			}
			list.add(cond.getId().getCondCode());
		}

		this.rptAddConditionService.saveList(this.rptCode, this.rptCondList);

		addActionMessage("保存成功！");

		// Reloading through execute replaces the posted list with what the service stored and
		// refreshes the source list.
		return execute();
	}

	public String toCondRel() {
		return "toCondRel";
	}

	public String getRptCode() {
		return this.rptCode;
	}

	public void setRptCode(String rptCode) {
		this.rptCode = rptCode;
	}

	public List<RptCondition> getRptCondList() {
		return this.rptCondList;
	}

	public void setRptCondList(List<RptCondition> rptCondList) {
		this.rptCondList = rptCondList;
	}

	public int getCondId() {
		return this.condId;
	}

	public void setCondId(int condId) {
		this.condId = condId;
	}

	public List<RptConditionSrc> getSrcList() {
		return this.srcList;
	}

	public void setSrcList(List<RptConditionSrc> srcList) {
		this.srcList = srcList;
	}

	public boolean isShowTrue() {
		return this.showTrue;
	}

	public void setShowTrue(boolean showTrue) {
		this.showTrue = showTrue;
	}
}

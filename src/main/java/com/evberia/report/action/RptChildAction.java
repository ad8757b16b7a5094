/*
 * Struts action that prepares the page for viewing one report from its cached description. execute
 * reads the report config and header from RptCache and copies the report name. It then turns the
 * header text and field list into the initial table HTML through RptViewHtml, ending on the
 * "rptView" result. A missing report code, config or header stops it with a CustException carrying
 * a message for the user.
 */
package com.evberia.report.action;

import com.evberia.report.model.RptCfg;
import com.evberia.report.model.RptTitle;
import com.evberia.report.rpt.RptCache;
import com.evberia.report.rpt.RptInfo;
import com.evberia.report.rpt.exception.CustException;
import com.evberia.report.util.rptView.RptViewHtml;

import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Controller;

@Controller
@Scope("prototype")
public class RptChildAction extends BaseAction {
	private String rptCode;
	private String reportName;
	private int curPage;
	private RptCfg rptCfg;
	private String rptSid;
	private String condition;
	private String reportTitle;
	private String initJs;

	public String execute() throws CustException {
		if (this.rptCode == null) {
			throw new CustException("报表参数rptCode获取为空！");
		}

		RptInfo rptInfo = RptCache.getRptInfo(this.rptCode);
		this.rptCfg = rptInfo.getRptCfg();

		if (this.rptCfg == null) {
			throw new CustException("没有找到报表（编号：" + this.rptCode + "）！");
		}

		this.reportName = this.rptCfg.getRptName();

		rptInfo.getCondList();

		int i = 0;

		StringBuffer initFun = new StringBuffer();
		StringBuffer sb = new StringBuffer();

		this.initJs = initFun.toString();

		if (i % 6 != 0) {
			sb.append("</tr>");
		}

		this.condition = sb.toString();

		RptViewHtml rptView = new RptViewHtml();

		RptTitle rptTitle = rptInfo.getRptTitle();
		if (rptTitle == null) {
			throw new CustException("未配置报表表头！");
		}
		String title = rptTitle.getRptTitle();
		// Only when a semicolon appears after the first character is the header cut at its last
		// semicolon and each :DYN_SQL marker blanked: "A:DYN_SQL;B;" becomes "A ;B". With no
		// semicolon, or one only at the start, the text passes through with its markers intact.
		int itmp = title.lastIndexOf(";");
		if (itmp > 0) {
			title = title.substring(0, itmp);
			title = title.replaceAll(":DYN_SQL", " ");
		}
		this.reportTitle = rptView.getInitTableHtml(title, rptInfo.getFieldList());

		return "rptView";
	}

	public String getRptSid() {
		return this.rptSid;
	}

	public void setRptSid(String rptSid) {
		this.rptSid = rptSid;
	}

	public String getCondition() {
		return this.condition;
	}

	public void setCondition(String condition) {
		this.condition = condition;
	}

	public String getReportTitle() {
		return this.reportTitle;
	}

	public void setReportTitle(String reportTitle) {
		this.reportTitle = reportTitle;
	}

	public String getRptCode() {
		return this.rptCode;
	}

	public void setRptCode(String rptCode) {
		this.rptCode = rptCode;
	}

	public int getCurPage() {
		return this.curPage;
	}

	public void setCurPage(int curPage) {
		this.curPage = curPage;
	}

	public String getReportName() {
		return this.reportName;
	}

	public void setReportName(String reportName) {
		this.reportName = reportName;
	}

	public RptCfg getRptCfg() {
		return this.rptCfg;
	}

	public void setRptCfg(RptCfg rptCfg) {
		this.rptCfg = rptCfg;
	}

	public String getInitJs() {
		return this.initJs;
	}

	public void setInitJs(String initJs) {
		this.initJs = initJs;
	}
}

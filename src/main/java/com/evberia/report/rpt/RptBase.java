/*
 * Abstract base for a report: it holds the report code and its metadata and builds the
 * query-condition form from that metadata. init walks the condition list and returns JavaScript
 * init calls plus HTML table rows. Select, checkbox and radio conditions get their options through
 * extRptCondList, which runs the condition's source SQL on the report's connection with the
 * current request's parameters. getRelRptCode can swap the report code for a related one, keyed on
 * the request values of flagged import/export conditions. rptInfo must be set before these methods
 * run, and those that read ServletActionContext need an active Struts request.
 */
package com.evberia.report.rpt;

import com.evberia.report.action.RptViewHelp;
import com.evberia.report.model.RptCondition;
import com.evberia.report.model.RptConditionSrc;
import com.evberia.report.model.RptImXlsConType;
import com.evberia.report.model.RptImXlsSetting;
import com.evberia.report.model.RptSql;
import com.evberia.report.service.CommonService;
import com.evberia.report.service.RptCondRelService;
import com.evberia.report.util.Methods;
import com.evberia.report.util.XmlUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts2.ServletActionContext;

/**
 * 报表基类定义
 */
public abstract class RptBase {

	/**
	 * 报表配置编码
	 */
	private String rptCode;

	/**
	 * 报表元数据信息
	 */
	private RptInfo rptInfo;

	/**
	 * 初始化处理,返回初始化脚本、查询条件区域信息
	 */
	public String[] init() {
		// The first character of each condType picks the widget, so an empty condType makes
		// charAt(0) throw.
		List<RptCondition> condList = rptInfo.getCondList();
		// colCnt counts table cells laid out so far. A row holds 6 cells, and each visible
		// condition takes one label cell plus cols cells for its value.
		int colCnt = 0;
		StringBuffer initFun = new StringBuffer();
		StringBuffer initCond = new StringBuffer();
		for (RptCondition cond : condList) {
			String condType = cond.getCondType();
			char type = condType.charAt(0);
			// Hidden conditions add no cells and no init call, so they do not shift the row
			// layout.
			if (type == '6') {// 隐藏域条件
				initCond.append("<input type='hidden'" + " name='"
						+ cond.getId().getCondCode() + "' id='"
						+ cond.getId().getCondCode() + "'");
				initCond.append(" " + Methods.nvl(cond.getInnerHtml())
						+ " />");
				continue;
			}
			// A row opens whenever colCnt is a multiple of 6, e.g. at 0, or after three conditions
			// of span 1.
			if (colCnt % 6 == 0) {
				initCond.append("<tr>");
			}
			initCond.append("<td class='tdLabel'>");
			// Type 7 still emits an empty label cell, so it uses a cell. The switch has no case
			// for it, so its value cell stays empty.
			if (type != '7') {// 类型7不显示条件名称
				initCond.append(cond.getCondName()).append("：");
			}
			initCond.append("</td>");
			// A null or empty condCols defaults to a span of 1. Non-numeric text throws
			// NumberFormatException.
			int cols = Integer.parseInt((cond.getCondCols()==null || "".equals(cond.getCondCols()))?"1":cond.getCondCols());
			initCond.append("<td class='tdValue' colspan='" + cols + "' >");
			// Init calls are joined with ';' in condition order, for every visible condition type.
			if (cond.getInitFun() != null) {
				initFun.append(cond.getInitFun()).append(";");
			}
			switch (type) {
			case '1':
				initCond.append("<input type='text'" + " name='"
						+ cond.getId().getCondCode() + "' id='"
						+ cond.getId().getCondCode() + "'");
				initCond.append(" " + Methods.nvl(cond.getInnerHtml())
						+ " />");
				break;
			case '2':
			case '3':
				initCond.append("<select " + " name='"
						+ cond.getId().getCondCode() + "' id='"
						+ cond.getId().getCondCode() + "' ");
				initCond.append(" " + Methods.nvl(cond.getInnerHtml()) + " ");
				if (type == '3') {
					initCond.append(" multiple='true' size='5' ");
				}
				initCond.append(">");
				String srcCode = cond.getSrcCode();
				if (srcCode != null) {
					List<Map<String, Object>> list = extRptCondList(cond,
							false);
					// addAllFlag "2" adds an "all" option with value %, and "3" adds one with an
					// empty value, ahead of the queried options.
					if ("2".equals(cond.getAddAllFlag())) {
						initCond.append("<option value='%'>全部</option>");
					} else if ("3".equals(cond.getAddAllFlag())) {
						initCond.append("<option value=''>全部</option>");
					}
					for (Map<String, Object> map : list) {
						initCond.append("<option value='");
						// Option values and labels from the query go through XmlUtils.escape,
						// while condCode and innerHtml are appended as they are.
						XmlUtils.escape(initCond, Methods.nvl(map.get("value")));
						initCond.append("'>");
						XmlUtils.escape(initCond, Methods.nvl(map.get("label")));
						initCond.append("</option>");
					}
				}
				initCond.append("</select>");
				break;
			case '4':
				// 创建复选框列表
				List<Map<String, Object>> list = extRptCondList(cond, false);
				for (Map<String, Object> map : list) {
					initCond.append("<input type='checkbox' value='");
					XmlUtils.escape(initCond, Methods.nvl(map.get("value")));
					initCond.append("' name='" + cond.getId().getCondCode()
							+ "' />");
					XmlUtils.escape(initCond, Methods.nvl(map.get("label")));
				}
				break;
			case '5':
				// 创建单选框列表
				List<Map<String, Object>> rlist = extRptCondList(cond, false);
				for (Map<String, Object> map : rlist) {
					initCond.append("<input type='radio' value='");
					XmlUtils.escape(initCond, Methods.nvl(map.get("value")));
					initCond.append("' name='" + cond.getId().getCondCode()
							+ "' />");
					XmlUtils.escape(initCond, Methods.nvl(map.get("label")));
				}
				break;
			}
			initCond.append("</td>");
			// Example: two conditions of span 2 take colCnt to 3, then 6, so the row closes after
			// the second one.
			colCnt += (cols + 1);
			// A row closes here only when colCnt lands exactly on a multiple of 6.
			if (colCnt % 6 == 0) {
				initCond.append("</tr>");
			}
		}
		// Closes a partly filled last row. If there are no visible conditions, colCnt stays 0 and
		// nothing is added.
		if (colCnt % 6 != 0) {
			initCond.append("</tr>");
		}
		// re[0] is the init script and re[1] is the condition HTML.
		String[] re = new String[2];
		re[0] = initFun.toString();
		re[1] = initCond.toString();
		return re;
	}

	/**
	 * 获取查询条件选择列表
	 */
	protected List<Map<String, Object>> extRptCondList(RptCondition cond,
			boolean ajax) {
		// The source SQL comes from RptCache by srcCode. RptViewHelp.queryParamGet receives the
		// report's conditions and the request parameter map and returns the SQL to run. objList is
		// passed in empty and then used as the query arguments on the connection named by the
		// report's RptSql.
		RptConditionSrc src = RptCache.getCondSrc(cond.getSrcCode());
		String sql = src.getSrcSql();
		List<RptCondition> condList = rptInfo.getCondList();
		List<Object> objList = new ArrayList<Object>();
		sql = RptViewHelp.queryParamGet(sql, condList, objList, ajax,
				ServletActionContext.getRequest().getParameterMap(), null);
		RptSql rptSql = rptInfo.getRptSql();
		List<Map<String, Object>> re = CommonService.getService().findBySql(
				rptSql.getConnDb(), sql, objList.toArray());
		return re;
	}

	/**
	 * 获取更换报表编码
	 */
	private String getRelRptCode(boolean ajax) {
		// Parameters come from the current Struts request, so this overload only works inside a
		// request.
		HttpServletRequest req = ServletActionContext.getRequest();
		Map paramMap = req.getParameterMap();
		return getRelRptCode(paramMap, ajax);
	}

	protected String getRelRptCode(Map paramMap, boolean ajax) {
		// Starts with the report's own code, which changes only if the lookup returns a related
		// code.
		String chgRptCode = rptCode;
		String condCode = "";
		String val = "";
		boolean first = true;
		RptImXlsSetting rptImXlsSetting = rptInfo.getRptImXlsSetting();
		// Only splitSheet "1" or "2" enables the lookup. Otherwise condCode stays empty and
		// rptCode is returned.
		if (rptImXlsSetting.getSplitSheet() != null
				&& ("1".equals(rptImXlsSetting.getSplitSheet()) || "2"
						.equals(rptImXlsSetting.getSplitSheet()))) {
			List<RptImXlsConType> imXlsConTypes = rptInfo.getImXlsConTypes();
			for (RptImXlsConType rxct : imXlsConTypes) {
				if ("1".equals(rxct.getCondRel())) {
					// Builds '#'-joined keys, e.g. flagged conditions A and B with request values
					// x and y give condCode "A#B" and val "x#y". A condition absent from the
					// request still adds its code and a separator but no value, giving val "x#".
					if (!first) {
						condCode += "#";
						val += "#";
					}
					first = false;
					condCode += rxct.getCondCode();
					String[] arr = (String[]) paramMap.get(rxct.getCondCode());
					if (arr != null && arr.length > 0) {
						// Only the first value of a multi-value parameter is used. In ajax mode it
						// first passes through RptViewHelp.ajax.
						if (ajax) {
							val += RptViewHelp.ajax(arr[0]);
						} else {
							val += arr[0];
						}
					}
				}
			}
		}
		if (!condCode.equals("")) {
			String tmp = RptCondRelService.getService().getRelRptCode(rptCode,
					condCode, val);
			// A null or empty lookup result keeps the original code.
			if (tmp != null && !"".equals(tmp)) {
				chgRptCode = tmp;
			}
		}
		return chgRptCode;
	}

	/**
	 * Subclasses supply the condition-change, query, export and send operations.
	 */
	public abstract String chgCond();

	public abstract String qry();

	public abstract void expTxt();

	public abstract void expTemplate();

	public abstract void expXls();

	public abstract void expCsv();

	public abstract void expPdf();

	public abstract String sendTxt();

	public String getRptCode() {
		return rptCode;
	}

	public void setRptCode(String rptCode) {
		this.rptCode = rptCode;
	}

	/**
	 * @return the rptInfo
	 */
	public RptInfo getRptInfo() {
		return rptInfo;
	}

	/**
	 * @param rptInfo
	 *            the rptInfo to set
	 */
	public void setRptInfo(RptInfo rptInfo) {
		this.rptInfo = rptInfo;
	}

}

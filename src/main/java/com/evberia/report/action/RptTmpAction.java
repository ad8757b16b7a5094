/*
 * Lists, previews and stores the sheet names of a report's uploaded template workbook. The
 * request's rptCode selects the report config, and xlsDyn builds the file path from the first
 * TEMPLATE_UPLOAD_PATH parameter plus the code and template suffix, then reads sheet names through
 * ReadExcel into numbered sheetList entries. dyn only shows the parsed list, dynToDB replaces the
 * stored rows for the code with it, and execute loads what is stored. Every action returns INPUT,
 * so the page always renders from sheetList.
 */
package com.evberia.report.action;

import com.evberia.report.model.CommParameter;
import com.evberia.report.model.RptCfg;
import com.evberia.report.model.RptTmpSheet;
import com.evberia.report.model.RptTmpSheetPK;
import com.evberia.report.service.CommParameterService;
import com.evberia.report.service.RptCfgService;
import com.evberia.report.service.RptTmpSheetService;
import com.evberia.report.util.ReadExcel;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Controller;

@Controller
@Scope("prototype")
public class RptTmpAction extends BaseAction {
	/**
	 * Report code bound from the request; it keys the config lookup, the file name and every
	 * stored sheet row.
	 */
	private String rptCode;
	/**
	 * Holds either stored rows or freshly parsed ones, depending on which action ran.
	 */
	private List<RptTmpSheet> sheetList;
	@Autowired
	private RptTmpSheetService rptTmpSheetService;
	@Autowired
	private RptCfgService rptCfgService;
	@Autowired
	private CommParameterService commParameterService;

	public String execute() {
		findSheetList();
		return INPUT;
	}

	/**
	 * 动态解析sheet页面
	 * 
	 * @return
	 */
	public String dyn() {
		xlsDyn();
		return INPUT;
	}

	/**
	 * 解析sheet入库
	 * 
	 * @return
	 */
	public String dynToDB() {
		if (xlsDyn()) {
			// Old rows are removed first so sheets gone from the workbook do not linger; this only
			// runs when parsing succeeded, so a missing file leaves stored rows untouched.
			rptTmpSheetService.removeByRptCode(rptCode);
			rptTmpSheetService.saveList(sheetList);
			// Reloads so the page shows what the store now holds.
			findSheetList();
		} 
		return INPUT;
	}

	private void findSheetList() {
		sheetList = rptTmpSheetService.findByRptCode(rptCode);
	}

	private boolean xlsDyn() {
		RptCfg rptCfg = rptCfgService.getById(rptCode);
		// An unknown code returns false before any file access, leaving sheetList as it was.
		if (rptCfg == null)
			return false;
		// Code R01 with suffix .xls gives R01.xls.
		String fileName = rptCode + rptCfg.getTmpSuffix();
		List<CommParameter> commParameters = commParameterService
				.findBy("TEMPLATE_UPLOAD_PATH");
		String dir = "";
		// Only the first matching parameter is used; with none, dir stays empty.
		if (commParameters.size() > 0) {
			CommParameter commParameter = commParameters.get(0);
			dir = commParameter.getParamVal();
		}
		File file = new File(dir, fileName);
		try {
			List<String> sheetNameList = ReadExcel.getSheetNames(new FileInputStream(
					file));
			// Sheet ids are 1-based in workbook order, so three sheets get ids 1, 2 and 3.
			int tmp = 1;
			sheetList = new ArrayList<RptTmpSheet>();
			for (String s : sheetNameList) {
				RptTmpSheet sheet = new RptTmpSheet();
				RptTmpSheetPK id = new RptTmpSheetPK();
				id.setRptCode(rptCode);
				id.setSheetId(Long.valueOf(tmp++));
				sheet.setId(id);
				sheet.setSheetName(s);
				sheetList.add(sheet);
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

	public String getRptCode() {
		return rptCode;
	}

	public void setRptCode(String rptCode) {
		this.rptCode = rptCode;
	}

	public List<RptTmpSheet> getSheetList() {
		return sheetList;
	}

	public void setSheetList(List<RptTmpSheet> sheetList) {
		this.sheetList = sheetList;
	}

}

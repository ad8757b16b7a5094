package com.evberia.report.util.export;

import javax.servlet.http.HttpServletRequest;

/**
 * 导出PDF
 * 
 */
public class ExportPdfImpl {
	
	/**
	 * 导出PDF文件
	 * @param rptCode 报表编号
	 * @param request Http请求
	 * @param totalFlag
	 * @return
	 */
	public String exportFile(String rptCode, HttpServletRequest request, boolean totalFlag) {
		// Returns null for any code, request or totalFlag.
		return null;
	}
	
}

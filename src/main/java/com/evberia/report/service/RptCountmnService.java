/*
 * Contract for fetching the month-level check rows of one batch date string.
 */
package com.evberia.report.service;

import com.evberia.report.model.RptCountmn;

import java.util.List;

public interface RptCountmnService {
	
	/**
	 * 根据批次日期获取月核对list
	 * @param sortdate
	 * @return
	 */
	public List<RptCountmn> getRptCountmnList(String sortdate);

}

/*
 * Contract for fetching the week-level check rows of one batch date string.
 */
package com.evberia.report.service;

import com.evberia.report.model.RptCountwk;

import java.util.List;

public interface RptCountwkService {
	
	/**
	 * 根据批次日期获取周核对list
	 * @param sortdate
	 * @return
	 */
	public List<RptCountwk> getRptCountwkList(String sortdate);
}

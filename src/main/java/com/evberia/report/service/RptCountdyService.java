/*
 * Contract for day-level check data: one call supplies the batch date, and the other returns the
 * day check rows for a given batch date.
 */
package com.evberia.report.service;

import com.evberia.report.model.RptCountdy;

import java.util.List;

public interface RptCountdyService {
	
	
	/**
	 * 取得批次日期
	 * @return
	 */
	public String getSpecifiedDay();
	
	/**
	 * 根据批次日期获取日核对list
	 * @param sortdate
	 * @return
	 */
	public List<RptCountdy> getRptCountdyList(String sortdate);

}

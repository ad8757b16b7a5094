package com.evberia.myanalysis.service;

import com.evberia.myanalysis.model.PageBean;

import java.util.Map;

/**
 * Customer indicators over time. timeVal is the number of months shown, ending with the current
 * month.
 */
public interface IcustomTimeAnalyService {
	/**
	 * 分页查询/条件查询
	 * @param pageBean
	 * @return
	 */
	public Map customlist(PageBean pageBean,String models,String dates);

	/**
	 * 按时段图表Json字符串准备数据
	 * @param kpimodel
	 * @return
	 */
	public Map findCustomGraph(String[] kpimodel,int timeVal);
	
	/**
	 * 客户数统计
	 * @return
	 */
	public Map customCount();
}

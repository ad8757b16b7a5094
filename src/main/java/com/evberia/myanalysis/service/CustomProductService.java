package com.evberia.myanalysis.service;

import com.evberia.myanalysis.model.PageBean;

import java.util.Map;

/**
 * User statistics by product dimension: a paged list and multi-indicator chart data.
 */
public interface CustomProductService {
	/**
	 * 分页查询/条件查询
	 * @param pageBean
	 * @return
	 */
	Map customlist(PageBean pageBean,String models);
	/**
	 * 按产品图表Json字符串准备数据
	 * @param kpimodel
	 * @return
	 */
	Map findCustomGraph(String[] kpimodel);
	

}

package com.evberia.myanalysis.service;

import com.evberia.myanalysis.model.PageBean;

import java.util.List;
import java.util.Map;

/**
 * Customer indicators by province: a paged table, coloured map entries and pie chart points.
 */
public interface IcustomProvince {
	/**
	 * 分页查询/条件查询
	 * @param pageBean
	 * @return
	 */
	public Map customMap(PageBean pageBean,String kpiList,String kpiListVal);
	/**
	 * user省份地图Json准备数据
	 * @return
	 */
	List MapData(String kpiList,String kpiListVal,String kpiModelId);
	/**
	 * 省份图表数据准备
	 * @param kpi 指标
	 * @param target 指标名称
	 * @return
	 */
	public Map findCustomGraph(String kpi,String target,String kpiList,String kpiListVal);



}

package com.evberia.myanalysis.service;

import com.evberia.myanalysis.model.PageBean;

import java.util.Map;

/**
 * Revenue statistics by time, product and province. Methods taking a PageBean return one page of
 * table data; the others return chart or map data.
 */
public interface ProceedsStatisticsService {
	/**
	 * 分页收益统计时间条件
	 * @param pageBean
	 * @param startTime 开始时间
	 * @param endTime 结束时间
	 * @return
	 */
	public Map timeGraph(PageBean pageBean,String startTime,String endTime);
	/**
	 * 时间类型收益统计条件
	 * @param pageBean
	 * @param model 指标ID
	 * @param target 指标类型
	 * @return
	 */
	public Map timeStatis(PageBean pageBean,String model,String target);
	/**
	 * 按产品分类(Tab页)
	 * @param pageBean 数据对象
	 * @param target 指标ID
	 * @return
	 */
	public Map productStatis(PageBean pageBean,String target);
	/**
	 * 按产品分类（类饼状图）
	 * @param pageBean 数据对象
	 * @param model 指标ID
	 * @return
	 */
	public Map productGraph(PageBean pageBean,String model);
	/**
	 * 省份分类分时段收益统计(Tab页)
	 * @param pageBean 数据对象
	 * @param target 指标ID
	 * @return
	 */
	public Map provinceStatis(PageBean pageBean,String target);
	/**
	 * 	省份分类分时段收益统计（类折线图）
	 * @param target 指标ID
	 * @return
	 */
	public Map provinceGraph(String target);
	/**
	 * 	省份收益统计地图数据
	 * @param target 指标ID
	 * @return
	 */
	public Map provinceMap(String target);
}

package com.evberia.myanalysis.dao;

import com.evberia.myanalysis.model.PageBean;
import com.evberia.myanalysis.model.ProceedsStatistics;

import java.util.List;
import java.util.Map;

/**
 * Declares proceeds statistics by time, product and province, each as a paged statis method
 * returning a Map and a graph method returning a List. Only timeStatis and provinceStatis take a
 * role id, and provinceMap returns typed ProceedsStatistics rows.
 */
public interface ProceedsStatisticsDao {
	@SuppressWarnings("rawtypes")
	public List timeGraph(PageBean pageBean, String condTarget,String condTime);
	public Map timeStatis(PageBean pageBean, String condTarget,String condTime,String roleid);
	public Map productStatis(PageBean pageBean, String condProduct,String condTime);
	public List productGraph(PageBean pageBean, String condProduct);
	public Map provinceStatis(PageBean pageBean, String condProduct,String roleid);
	public List provinceGraph(String condProduct);
	public List<ProceedsStatistics> provinceMap(String condProduct);

}

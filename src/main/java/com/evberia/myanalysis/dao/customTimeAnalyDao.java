/*
 * Declares the custom time analysis data access: a paged list scoped by nodeidOrProvid and roleid,
 * graph and full-data lists of column maps, month and week lookups, a long-valued query and a
 * count.
 */
package com.evberia.myanalysis.dao;

import com.evberia.myanalysis.model.PageBean;

import java.util.List;
import java.util.Map;

public interface customTimeAnalyDao {
	
	/**
	 * 带分页的自定义时间解析表展示
	 * @param pageBean 分页模型
	 */
	public Map customList(PageBean pageBean,String nodeidOrProvid,String roleid);
	
	/**
	 * 自定义时间分析图形
	 */
	public List<Map<String, Object>> findCusromGraph();

	/**
	 * 挑选全量展示的数据
	 */
	public List<Map<String, Object>> findCustom();
	
	public Long queryForLong(final String sql,final Object arg);
	
	public List<Map<String, Object>> findMonth() ;
	
	public List<Map<String, Object>> find(final String ByYnbl,final String week);
	
	public Map customCount();
}

package com.evberia.myanalysis.dao;

import com.evberia.myanalysis.model.PageBean;

import java.util.List;
import java.util.Map;

/**
 * Declares a paged province query and a list query, both taking time and target filters; only
 * MapData also takes a role id.
 */
public interface CustomProvinceDao {
	public Map customMap(PageBean pageBean,String condtime,String condtarge);

	public List<Map<String, Object>> MapData(String condtime,
			String condtarge,String roleid);

}

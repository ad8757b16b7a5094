package com.evberia.myanalysis.dao;

import com.evberia.myanalysis.model.PageBean;

import java.util.List;
import java.util.Map;

/**
 * Declares a paged product list, returned as a map, and an unpaged find, both filtered by a
 * condition string.
 */
public interface CustomProductDao {

	
	public Map customList(PageBean pageBean, String condition);

	
	public List<Map<String, Object>> find(String condition);
	
}

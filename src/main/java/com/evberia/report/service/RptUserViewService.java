/*
 * Bean that fetches a user's report list through RptUserViewDAO.
 */
package com.evberia.report.service;

import com.evberia.report.dao.RptUserViewDAO;

import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Controller;

/**
 * Prototype scope makes Spring build a new instance for each injection or lookup.
 */
@Controller
@Scope("prototype")
public class RptUserViewService {
	@Autowired
	private RptUserViewDAO ruvDao;
	
	/**
	 * Passes the staff id, paging and sort values through as strings and returns the DAO's map;
	 * any exception from the DAO reaches the caller.
	 */
	public Map<String, Object> getUserList(String staffid,String page,String rows,String sort,String order) throws Exception {
		Map<String, Object> rptusers = ruvDao.getByIdList(staffid,page,rows,sort,order);
		return rptusers;
	}
}

/*
 * Implements the province list lookup by returning RptRequireProvDao's string unchanged, with no
 * arguments or filtering.
 */
package com.evberia.report.service;

import com.evberia.report.dao.RptRequireProvDao;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * @描述：接口实现
 */
@Service
public class RptRequireProvServiceImp implements RptRequireProvService{
	@Autowired
	RptRequireProvDao rptRequireProvDao;

	public String getCprovinceList() {
		return rptRequireProvDao.getCprovinceList();
	}

	
}

/*
 * Implements the node list lookup by returning RptRequireNodeDao's string unchanged; @Repository
 * registers it as a Spring bean.
 */
package com.evberia.report.service;

import com.evberia.report.dao.RptRequireNodeDao;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/**
 * @描述：接口实现
 */
@Repository
public class RptRequireNodeServiceImp implements RptRequireNodeService{
	@Autowired
	RptRequireNodeDao rptRequireNodeDao;

	public String getCnodeList() {
		return rptRequireNodeDao.getCnodeList();
	}

	
}

/*
 * Implements the customer list lookup by returning whatever RptRequireCustomerDao gives for the
 * name, with no change or null check.
 */
package com.evberia.report.service;

import com.evberia.report.dao.RptRequireCustomerDao;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 描述：接口实现
 */
@Service
public class RptRequireCustomerServiceImpl implements RptRequireCustomerService {
    @Autowired
	RptRequireCustomerDao rptRequireCustomerDao;

    public String getCustomerList(String name) {
		return rptRequireCustomerDao.getCustomerList(name);
	}

}

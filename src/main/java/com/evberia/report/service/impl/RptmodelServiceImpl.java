/*
 * Spring service that passes report-model queries unchanged to the injected DAO: findAll returns a
 * page of models and count returns a total, both for the same name argument.
 */
package com.evberia.report.service.impl;

import com.evberia.report.dao.RptmodelDao;
import com.evberia.report.model.Rptmodel;
import com.evberia.report.service.IrptmodelService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class RptmodelServiceImpl  implements IrptmodelService {
	@Autowired
	private RptmodelDao dao;
	
	/**
	 * Spring beans are singletons by default, so every caller shares this list; neither query
	 * method reads or fills it.
	 */
	private List<Rptmodel> rptmodelList;

	@Override
	public List<Rptmodel> findAll(String rptname,int page,int rows) {
		return dao.findAll(rptname,page,rows);
	}

	@Override
	public int count(String rptname) {
		return dao.count(rptname);
	}

    public List<Rptmodel> getRptmodelList()
    {
        return this.rptmodelList;
    }

    public void setRptmodelList(List<Rptmodel> rptmodelList)
    {
        this.rptmodelList = rptmodelList;
    }

}

/*
 * Declares two service operations: listing Rptmodel objects and returning an integer count.
 */
package com.evberia.report.service;

import com.evberia.report.model.Rptmodel;

import java.util.List;

public interface IrptmodelService {
	public List<Rptmodel> findAll(String orderName, int order, int start);
	public int count(String rptname);
}

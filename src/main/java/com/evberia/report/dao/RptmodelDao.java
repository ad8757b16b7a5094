/*
 * Declares paged report-model lookup plus a matching count, optionally filtered by name.
 */
package com.evberia.report.dao;

import com.evberia.report.model.Rptmodel;

import java.util.List;

public interface RptmodelDao {
    public List<Rptmodel> findAll(String rptname, int page, int rows);
    public int count(String rptname);
}

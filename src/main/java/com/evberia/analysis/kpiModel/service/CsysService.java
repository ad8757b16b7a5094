/*
 * Declares four no-argument lookups, each returning a list of Csys holders, with no filter passed
 * by the caller.
 */
package com.evberia.analysis.kpiModel.service;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public interface CsysService {
	@Autowired
	public List<Csys> querytime();
	public List<Csys> queryspace();
	public List<Csys> querybuss();
	public List<Csys> querytype1();
	
}

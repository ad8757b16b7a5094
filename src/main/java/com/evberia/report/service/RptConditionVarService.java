/*
 * Spring service for condition variables. It lists variables of a table and fetches province or
 * city lists for a source code, find type and province condition. getEntityDao returns null, so
 * only these two methods, which use rptConditionVarDao directly, reach a DAO.
 */
package com.evberia.report.service;

import com.evberia.report.dao.AbstractDao;
import com.evberia.report.dao.RptConditionVarDao;
import com.evberia.report.model.RptConditionVar;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class RptConditionVarService extends AbstractService<RptConditionVar, String>{

	@Autowired
	private RptConditionVarDao rptConditionVarDao;
	
    public List<RptConditionVar> findAll(String tableName){
        return rptConditionVarDao.findAll(tableName);
    }

    public List<Map<String, Object>> findProvOrCityList(String srcCode, String findType,String provCond){
        return rptConditionVarDao.findProvOrCityList(srcCode, findType,provCond);
    }
    
	@Override
	protected AbstractDao<RptConditionVar, String> getEntityDao() {
		return null;
	}
}

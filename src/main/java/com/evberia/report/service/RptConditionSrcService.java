/*
 * Spring service for condition sources keyed by source code. Every method delegates to
 * RptConditionSrcDao. It offers a filtered, paged listing with a matching count and a listing by
 * province. It also reads condition variables of a table, resolves a KPI's display name within a
 * table and finds the table a report uses. A static accessor serves non-injected callers.
 */
package com.evberia.report.service;

import com.evberia.report.dao.AbstractDao;
import com.evberia.report.dao.RptConditionSrcDao;
import com.evberia.report.model.RptConditionSrc;
import com.evberia.report.util.PageInfo;
import com.evberia.report.util.SpringUtils;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class RptConditionSrcService extends AbstractService<RptConditionSrc, String>{

	@Autowired
	private RptConditionSrcDao rptConditionSrcDao;
	
	@Override
	protected AbstractDao<RptConditionSrc, String> getEntityDao() {
		return rptConditionSrcDao;
	}
	
	public static RptConditionSrcService getService()
	{
		return (RptConditionSrcService) SpringUtils.getObject("rptConditionSrcService");
	}
	
    /**
     * Passes the paging object and filters straight to the DAO; pair it with getCount using the
     * same filters to size the pager.
     */
    public List<RptConditionSrc> findAll(PageInfo page, String srcCode,String srcName, String provinceId){
        
        return rptConditionSrcDao.findAll(page, srcCode, srcName, provinceId);
    }
    
    public Long getCount(String srcCode, String srcName, String provinceId){
        return rptConditionSrcDao.getCount(srcCode, srcName, provinceId);
    }
    
    /**
     * Unpaged variant that filters only by province.
     */
    public List<RptConditionSrc> findAll(String provinceId)
    {
      return rptConditionSrcDao.findAll(provinceId);
    }
    
    public List<Map<String, Object>> condVar(String tableName){
        return rptConditionSrcDao.condVar(tableName);
        
    }
    /**
     * Returns the DAO's lookup of the given KPI string within tableName.
     */
    public String findKpiChinaname(String tableName, String kpiString){
        return rptConditionSrcDao.findKpiChinaname(tableName, kpiString);
        
    }
    
    
    public String findTableName(String rptCode){
        return rptConditionSrcDao.findTableName(rptCode);
    }
}

/*
 * Service for Excel split-condition settings (RptImXlsConType, with a String key). findByRptCode
 * loads a report's entries and attaches to each one its RptCondition, fetched by report code and
 * condition code through RptConditionDao. Callers therefore get entries with the condition already
 * filled in.
 */
package com.evberia.report.service;

import com.evberia.report.dao.AbstractDao;
import com.evberia.report.dao.RptConditionDao;
import com.evberia.report.dao.RptImXlsConTypeDao;
import com.evberia.report.model.RptCondition;
import com.evberia.report.model.RptConditionPK;
import com.evberia.report.model.RptImXlsConType;
import com.evberia.report.util.SpringUtils;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * excel细分条件设置
 */
@Service
public class RptImXlsConTypeService extends AbstractService<RptImXlsConType, String>{

	/* ----------------------------------------
	 * 实现抽象方法
	 -----------------------------------------*/
	@Override
	protected AbstractDao<RptImXlsConType, String> getEntityDao() {	
		return rptImXlsConTypeDao;
	}

	
	/* ----------------------------------------
	 * 实现数据访问对象注入
	 -----------------------------------------*/
	@Autowired
	private RptImXlsConTypeDao rptImXlsConTypeDao;	
	/**
	 * Used only to resolve each entry's condition in findByRptCode.
	 */
	@Autowired
	private RptConditionDao rptConditionDao;	
	/* ----------------------------------------
	 * 可扩展特定业务方法
	 -----------------------------------------*/
	public List<RptImXlsConType> findBy(String rptCode) {
		// Plain DAO result, so entries come without their RptCondition attached. Use findByRptCode
		// when cond is needed.
		return rptImXlsConTypeDao.findBy(rptCode);
	}
	
	/**
	 * 静态方法获取spring管理的service
	 * @return
	 */
	public static RptImXlsConTypeService getService() {
		return (RptImXlsConTypeService)SpringUtils.getObject("rptImXlsConTypeService");
	}
	
	/**
	 * 根据报表编码 查询 列表
	 * @param rptCode
	 * @return
	 */
	public List<RptImXlsConType> findByRptCode(String rptCode){
		List<RptImXlsConType> imXlsConTypes = rptImXlsConTypeDao.findBy(rptCode);
		// A null result from the DAO is replaced by an empty list, so this method never returns
		// null.
		if(imXlsConTypes!=null){
			for (RptImXlsConType rxct : imXlsConTypes) {
				// One getById call per entry: for example, five entries cost five extra lookups.
				// The key pairs the entry's own report code with its condition code.
				RptCondition cond = rptConditionDao.getById(new RptConditionPK(rxct.getRptCode(), rxct.getCondCode()));
				rxct.setCond(cond);
			}
		}else{
			imXlsConTypes=new ArrayList<RptImXlsConType>();
		}
		return imXlsConTypes;
	}

}

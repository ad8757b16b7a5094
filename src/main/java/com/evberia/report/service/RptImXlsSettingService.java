/*
 * Service for per-report Excel import settings (RptImXlsSetting, with a String key). saveList
 * stores the setting and rewrites its split-condition entries in one @Transactional call,
 * numbering them in list order. getService gives non-injected code the Spring instance.
 */
package com.evberia.report.service;

import com.evberia.report.dao.AbstractDao;
import com.evberia.report.dao.RptImXlsConTypeDao;
import com.evberia.report.dao.RptImXlsSettingDao;
import com.evberia.report.model.RptImXlsConType;
import com.evberia.report.model.RptImXlsSetting;
import com.evberia.report.util.SpringUtils;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * excel导入时细分数据设置
 */
@Service
public class RptImXlsSettingService extends AbstractService<RptImXlsSetting, String>{

	/* ----------------------------------------
	 * 实现抽象方法
	 -----------------------------------------*/
	@Override
	protected AbstractDao<RptImXlsSetting, String> getEntityDao() {	
		return rptImXlsSettingDao;
	}

	
	/* ----------------------------------------
	 * 实现数据访问对象注入
	 -----------------------------------------*/
	@Autowired
	private RptImXlsSettingDao rptImXlsSettingDao; 
	/**
	 * Lets saveList rewrite the condition entries alongside the setting inside the same
	 * transaction.
	 */
	@Autowired
	private RptImXlsConTypeDao rptImXlsConTypeDao;
	
	/* ----------------------------------------
	 * 可扩展特定业务方法
	 -----------------------------------------*/
	/**
	 * 见细分数据设置信息和结构信息保存
	 * @param record
	 * @param rptXlsConTypes 结构信息
	 */
	@Transactional
	public void saveList(RptImXlsSetting record,List<RptImXlsConType> rptXlsConTypes){
		// saveOrUpdate covers both a new setting and an existing one, so callers need not check
		// which case applies.
		rptImXlsSettingDao.saveOrUpdate(record);
		// The old entries are cleared by report code before the check below. This means they are
		// dropped even when no new list gets saved.
		rptImXlsConTypeDao.removeById(record.getRptCode());
		// Entries are saved only when splitSheet is "1", "2" or "3" and the list is non-null. For
		// any other value, null included, the entries stay cleared. Calling equals on the literal
		// keeps a null splitSheet from throwing.
		if(("1".equals(record.getSplitSheet())||"2".equals(record.getSplitSheet())||"3".equals(record.getSplitSheet()))&&rptXlsConTypes!=null){
			//为细分数据结构 保存条件sheet 排序号
			int seq=1;
			for (RptImXlsConType rxct : rptXlsConTypes) {
				// condSeq is the 1-based position as text: a three-item list gets "1", "2" and "3"
				// in iteration order. The StringBuilder yields the same text that String.valueOf
				// already gives.
				rxct.setCondSeq(new StringBuilder(String.valueOf(seq)).toString());
				rptImXlsConTypeDao.saveOrUpdate(rxct);
				seq++;
			}
		}
	}
	
	/**
	 * 静态方法获取spring管理的service
	 * @return
	 */
	public static RptImXlsSettingService getService() {
		return (RptImXlsSettingService)SpringUtils.getObject("rptImXlsSettingService");
	}
	
	
	
	
}

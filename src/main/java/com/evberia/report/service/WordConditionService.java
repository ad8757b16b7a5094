/*
 * Spring service that forwards paging arguments unchanged to WordConditionDao: one method returns
 * ReportKpi entries keyed by string, the other returns data for a named report; it adds no logic
 * of its own.
 */
package com.evberia.report.service;

import com.evberia.analysis.manyDimen.model.ReportKpi;
import com.evberia.report.dao.WordConditionDao;

import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class WordConditionService {

	@Autowired
	private WordConditionDao wordConditionDao;
	
	public Map<String, ReportKpi> findWordCon(int page , int rows){
		
	return 	wordConditionDao.findWordCon(page, rows);
		
	}
	
	public Map<String,Object> findAllRptData(String rptName, int page , int rows){
		
		return wordConditionDao.findAllRptData(rptName, page, rows);
		
	}
}

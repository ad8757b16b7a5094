/*
 * Spring service for RptCalendar entries keyed by String. It adds a paged query, filtered by a
 * calendar value, that returns whatever map RptCalendarDao builds for the page.
 */
package com.evberia.report.service;

import com.evberia.report.dao.AbstractDao;
import com.evberia.report.dao.RptCalendarDao;
import com.evberia.report.model.RptCalendar;

import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class RptCalendarService extends AbstractService<RptCalendar, String> {
	
	@Autowired
	private RptCalendarDao rptCalendarDao;
	
	public Map<String, Object> findByPage(int page, int rows,String calendar){
	    return rptCalendarDao.findByPage(page, rows, calendar);
	}
	
	@Override
	protected AbstractDao<RptCalendar, String> getEntityDao() {
		return rptCalendarDao;
	}

	

}

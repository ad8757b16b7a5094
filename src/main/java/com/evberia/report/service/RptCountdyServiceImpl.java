/*
 * Spring service that supplies today's date as a string and passes a requested date through to
 * RptCountdyDao to load the per-province daily check rows.
 */
package com.evberia.report.service;

import com.evberia.report.dao.RptCountdyDao;
import com.evberia.report.model.RptCountdy;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class RptCountdyServiceImpl implements RptCountdyService {
	
	@Autowired
	private RptCountdyDao rptCountdyDao;
	
	/**
	 * 取得批次日期(当天, yyyy-MM-dd)
	 */
	@Override
	public String getSpecifiedDay() {
		// A new formatter is created on each call because SimpleDateFormat is not thread-safe, and
		// the date follows the JVM's default time zone.
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		return df.format(new Date());
	}

	@Override
	public List<RptCountdy> getRptCountdyList(String sortdate) {
		List<RptCountdy> list = rptCountdyDao.getRptCountdyList(sortdate);
		return list;
	}

}

/*
 * Implements the city search by passing every argument unchanged to RptRequireCityDao.
 */
package com.evberia.report.service;

import com.evberia.report.dao.RptRequireCityDao;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * @描述：
 * 调用接口实现
 */
@Service
public class RptRequireCityServiceImp implements RptRequireCityService{
	@Autowired
	RptRequireCityDao rptRequireCityDao;

	/**
	 * Page and rows go to the DAO as given; count with the same proid and cityname gives the total
	 * for paging.
	 */
	public List<Map<String, Object>> selectCityFromCcity(String proid,String cityname, int page, int rows) {
		return rptRequireCityDao.selectCityFromCcity(proid,cityname, page, rows);
	}

	public int count(String proid,String cityname) {
		return rptRequireCityDao.count(proid,cityname);
	}

}

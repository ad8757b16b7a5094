/*
 * Serves customer-by-time-period data. customlist and customCount pass straight to the DAO.
 * findCustomGraph works out a start month timeVal months back, ending at the current month, and
 * queries each indicator from that month. It then builds Highcharts series, with year-month x
 * labels taken from the first indicator's rows. The chart map also carries the current Struts
 * request's base URL and a timestamp string, so it must run inside a web request.
 */
package com.evberia.myanalysis.service.impl;

import com.evberia.myanalysis.dao.customTimeAnalyDao;
import com.evberia.myanalysis.model.PageBean;
import com.evberia.myanalysis.model.customTime;
import com.evberia.myanalysis.service.IcustomTimeAnalyService;
import com.evberia.report.model.Highcharts;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts2.ServletActionContext;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class CustomTimeAnalyServiceImpl implements IcustomTimeAnalyService {
	@Autowired
	private customTimeAnalyDao dao;
	private List<customTime> customList;

	public List<customTime> getCustomList() {
		return customList;
	}

	public void setCustomList(List<customTime> customList) {
		this.customList = customList;
	}

	@Override
	public Map customlist(PageBean pageBean, String model, String dates) {
		return dao.customList(pageBean, model, dates);
	}

	@Override
	public Map findCustomGraph(String[] kpimodel, int timeVal) {
		List xlist = new ArrayList();
		List ylist = new ArrayList();
		Map mapGraph = new HashMap();
		String dates = "";
		Calendar cal = Calendar.getInstance();
		int year = cal.get(Calendar.YEAR);
		// Calendar.MONTH counts from zero, so 1 is added to get the calendar month.
		int month = cal.get(Calendar.MONTH) + 1;
		int span = timeVal;
		int yearValue = 0; // 起始年份
		int monthValue = 0; // 起始月份
		// The start month is set so the window covers span months ending with the current one. For
		// example, month 5 and span 3 give start month 3 of the same year. Month 2 and span 6 give
		// 12-6+2+1 = 9 of the year before. When month equals span the start is month 1.
		if (month > span) {
			yearValue = year;
			monthValue = month - span + 1;
		} else if (month < span) {
			yearValue = year - 1;
			monthValue = 12 - span + month + 1;
		} else {
			yearValue = year;
			monthValue = 1;
		}
		dates = yearValue + "-" + monthValue;
		// Zero-padding makes the condition string year, hyphen and two-digit month, the same
		// seven-character form as the x labels.
		if (monthValue < 10) {
			dates = yearValue + "-" + "0" + monthValue;
		}
		for (int i = 0; i < kpimodel.length; i++) {
			String model = kpimodel[i];
			Highcharts highcharts = new Highcharts();
			List list = new ArrayList();
			// 根据指标 时间
			List<Map<String, Object>> queryForList = dao.find(model, dates);
			if (!queryForList.isEmpty()) {
				for (int x = 0; x < queryForList.size(); x++) {
					Map<String, Object> map1 = queryForList.get(x);
					Object kpiName = map1.get("kpinamecn");
					Object starttime = map1.get("starttime");
					Object number = map1.get(model);
					// 保存回文字标签
					String time = starttime.toString().substring(0, 7);
					if (i == 0) {
						xlist.add(time);
					}
					list.add(number);
					highcharts.setName(kpiName.toString());
				}
			}
			highcharts.setData(list);
			// 保存第i个数据对象
			ylist.add(highcharts);
			mapGraph.put("title", "按时段用户统计");
			mapGraph.put("yname", "");
			mapGraph.put("ycolumn", ylist);
			mapGraph.put("xcolumn", xlist);
			// The container id here is "timeProductPic", unlike "container" in the other chart
			// services.
			mapGraph.put("id", "timeProductPic");
			// 前端页面宽度设置
			mapGraph.put("width", "720");
			// 项目路径
			HttpServletRequest request = ServletActionContext.getRequest();
			String path = request.getContextPath();
			String basePath = request.getScheme() + "://"
					+ request.getServerName() + ":" + request.getServerPort()
					+ path + "/";
			mapGraph.put("basePath", basePath);
			// 日期转字符串
			Date date = new Date();
			String dateString = StringDate(date);
			mapGraph.put("fildName", dateString);

		}
		return mapGraph;
	}

	/**
	 * 日期转化成字符串保存文件名称
	 * 
	 * @param date
	 * @return
	 */
	private String StringDate(Date date) {
		// Formatting failures print a stack trace and return an empty string.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd-HH:mm");
		String format = "";
		try {
			format = sdf.format(date);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return format;

	}

	@Override
	public Map customCount() {
		return dao.customCount();
	}

}

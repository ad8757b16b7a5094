/*
 * Controller that checks the columns a SQL statement yields, and saves, loads and lists
 * RptFlexMain definitions through RptFlexMainService. Errors come back as return values rather
 * than exceptions.
 */
package com.evberia.report.flex;

import com.evberia.report.model.RptFlexMain;
import com.evberia.report.service.CommonService;
import com.evberia.report.service.RptFlexMainService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Controller;

/**
 * 图形
 * 
 */
@Controller
@Scope("prototype")
public class RptFlexMainAction {

	@Autowired
	private RptFlexMainService rptFlexMainService;
	
	@Autowired
	private CommonService commonService;

	//ds是数据库名称；
	public String syncSql(String sql,String ds) {
		List<String[]> list = null;		
		
		if (sql == null || "".equals(sql.trim())) {
			return "sql不能为空";
		}
		
		try {
			// The 1=2 filter returns no rows, so only the column metadata of the wrapped query is
			// read.
			sql = "select * from ( " + sql + " ) a where 1=2";
			
			list = commonService.getColLabel(ds,sql);
			
			StringBuffer sb = new StringBuffer();
			// Each entry yields "first(second),", so entries {"A","x"} and {"B","y"} give
			// "A(x),B(y)," with a trailing comma.
			for (String[] arr : list) {
				sb.append(arr[0])
					.append("(").append(arr[1]).append("),");
			}
			return sb.toString();
		} catch (Exception e) {
			e.printStackTrace();
			return "sql解析出错！";
		}
	}
	
	public String[] saveFlexMain(RptFlexMain main, boolean modifyTrue) {
		String[] re = new String[2];
		try {
		    //rptFlexMain对象,modifyTrue----true---修改  false---新增
			rptFlexMainService.saveRptFlexMain(main, modifyTrue);
			// "1" marks success; on failure slot 0 is "0" and slot 1 holds the exception text.
			re[0] = "1";
		} catch (Exception e) {
			e.printStackTrace();
			re[0] = "0";
			re[1] = e.toString();
		}
		return re;
	}
	
	public RptFlexMain getFlexMain(String rptCode) {
		return rptFlexMainService.getRptFlexMain(rptCode);
	}
	
	public List<RptFlexMain> getRptList(String rptCode, String rptName) {
		return rptFlexMainService.findBy(rptCode, rptName);
	}
}

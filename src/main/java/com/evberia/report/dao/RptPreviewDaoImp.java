/*
 * Reads report definitions and report data over JDBC. findAll returns a report's column layout,
 * title and merge columns. findByCondition loads the report's stored SQL, adds filters from the
 * current HTTP request through findDataSql, limits it by node or province ids, and runs one page
 * of it plus a row count. findDataSql reads the current Struts request parameters and action
 * session, so it and its callers (findByCondition, findAvgSum) need an active request. findAvgSum
 * builds average and total footer rows over the pserver table with the same filters.
 */
package com.evberia.report.dao;

import com.evberia.report.model.RptPreview;
import com.evberia.report.util.StringUtils;
import com.opensymphony.xwork2.ActionContext;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts2.ServletActionContext;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.dao.DataAccessException;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Repository;

@Repository
public class RptPreviewDaoImp implements RptPreviewDao {

	@Autowired
	private JdbcTemplate jdbcTemplate ;
	
	/**
	 * Only reached through getRptPreview and setRptPreview; no query in this class reads it.
	 */
	private RptPreview rptPreview ;
	
	@Override
	public Map<String, List> findAll(String rptCode) {
		Map<String, List> map = new HashMap<String, List>();
		String fieldSql = "select field_code,field_name,show_width from rpt_field  t where t.rpt_code=? ORDER BY t.FIELD_SEQ";
		List fieldList = jdbcTemplate.queryForList(fieldSql,new Object[]{rptCode});

		String titledSql = "select rpt_name from rpt_cfg t where t.rpt_code=?";
		List titleList = jdbcTemplate.queryForList(titledSql,new Object[]{rptCode});
		
		List mergeList = null;
		String mergeSql="select field_code from rpt_field where unite_flag='2' and RPT_CODE=?";
		mergeList = jdbcTemplate.queryForList(mergeSql,new Object[]{rptCode});
		map.put("mergeList", mergeList);
		map.put("fieldList", fieldList);
		map.put("titleList", titleList);

		return map;
	}
	
	@Override
	public Map<String, List> findByCondition(String rptCode, RptPreview rptPreview,String rows, String page,String nodeidOrProvid,String roleid) {
		Map<String, List> map = new HashMap<String, List>();
			String[] rptCodes = rptCode.split(",");
			rptCode = rptCodes[0];
		String dataSql1 = "select rpt_sql from rpt_sql t where t.rpt_code=?";
		List<Map<String,Object>> beforeDataList = null;
		try {
			beforeDataList = jdbcTemplate.queryForList(dataSql1,new Object[]{rptCode});
		} catch (DataAccessException e1) {
			e1.printStackTrace();
		}
		String dataSql = "";
		Iterator it = beforeDataList.iterator();

		// If several rpt_sql rows exist, the last one read wins; with no rows dataSql stays empty
		// and the else branch is taken.
		while(it.hasNext()){
			Map<String, Object> map2 = (Map<String, Object>)it.next();
			dataSql = (String) map2.get("rpt_sql");
		}
		if(dataSql != null && !"".equals(dataSql)){
			// " where 1=1 " lets every later filter start with " and ", so the stored SQL must end
			// where a WHERE clause can follow.
			dataSql +=" where 1=1 ";
			dataSql = findDataSql (dataSql,rptCode);
			// roleid goes into the IN list unchanged, so it must already be a comma-separated list
			// of SQL values; any other nodeidOrProvid adds no restriction.
			if("nodeid".equals(nodeidOrProvid)){
				dataSql +=" and nodeid in("+roleid+")";
			}else if("provid".equals(nodeidOrProvid)){
				dataSql +=" and provid in("+roleid+")";
			}
			
			List dataList = null;
			int total = 0;
			List mergeList = null;
			String mergeSql="select field_code from rpt_field where unite_flag='2' and RPT_CODE=?";
			try {
				// Here rows acts as the 1-based page number and page as the page size: rows="3",
				// page="20" gives begin 40 and "limit 40 ,20". A non-numeric value throws
				// NumberFormatException, which this catch does not handle.
				int begin =  (Integer.parseInt(rows)-1)*Integer.parseInt(page);
				int rowSize = Integer.parseInt(page);
				dataList = jdbcTemplate.queryForList(dataSql + " limit "+begin+" ,"+rowSize);
				// Wrapping the unpaged SQL as a derived table makes total count every matching
				// row, not just the current page.
				total = jdbcTemplate.queryForInt("select count(*) cou from (" + dataSql + ") a");
				mergeList = jdbcTemplate.queryForList(mergeSql,new Object[]{rptCode});
			} catch (DataAccessException e) {
				e.printStackTrace();
			}
			// Total is wrapped in a list because every value in the returned map is a List.
			List totaList = new ArrayList();
			totaList.add(total);
			map.put("dataList", dataList);
			map.put("total", totaList);
			map.put("mergeList", mergeList);
			return map;
		}else{
			List total = new ArrayList();
			total.add(0);
			map.put("dataList", null);
			map.put("total", total);
			return map;
		}
		
		
	}
	
	/**
	 * Appends filters on objectid, the session's provinceId, and a starttime window from the same
	 * minute one month earlier to the current minute, both formatted yyyy-MM-dd HH:mm. The session
	 * must hold provinceId.
	 */
	public String getConSql(String dataSql,String objectid){
		Map session = ActionContext.getContext().getSession();
		Object provid = session.get("provinceId");
		SimpleDateFormat fmat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		Calendar dat = new GregorianCalendar();
		Date beforedate = new Date();
		dat.setTime(beforedate);
		dat.add(Calendar.MONTH,-1); 
		String starttime = fmat.format(dat.getTime());
		String endtime = fmat.format(new Date());
		dataSql += " and objectid = '"+objectid+"' and provid='"+provid.toString()+"' and starttime>='"+starttime+"' and starttime<='"+endtime+"'";
		return dataSql;
	}
	@Override
	public String findDataSql(String dataSql,String rptCode) {
		// Stays true until a request parameter matches a condition configured for the report.
		Boolean findType  = true;
		HttpServletRequest request = ServletActionContext.getRequest();
		Enumeration condName = request.getParameterNames();
		String cTypt = "";
		// Set to false when the request carries a provid parameter, which stops the session
		// province filter from being added below.
		Boolean provString =  true;
		while (condName.hasMoreElements()) {
			String conSql = "select c.COND_TYPE from rpt_condition c where 1=1 ";
			String conName = (String) condName.nextElement();
			
			if("provid".equals(conName)){
				provString = false;
			}
			String conValue = request.getParameter(conName);
			if ((conName == "starttime" || "starttime".equals(conName)) && conValue != null && !"".equals(conValue)) {
				dataSql += " and " + conName + " >= '"
						+ StringUtils.escapeSql(conValue) + "'";
				continue;
			}

			// The endtime parameter bounds the starttime column, so the range is inclusive at both
			// ends on that one column.
			if ((conName == "endtime" || "endtime".equals(conName)) && conValue != null && !"".equals(conValue)) {
				dataSql += " and starttime <= '" + StringUtils.escapeSql(conValue)
						+ "'";
				continue;
			}
			try {
				// conSql is rebuilt at the top of each pass, so appending here gives one query per
				// parameter.
				conSql += "and c.cond_code = ? and c.RPT_CODE=?";
				List<Map<String, Object>> conList = jdbcTemplate.queryForList(conSql,new Object[]{conName,rptCode});
				if(conList.size() > 0){
					findType  = false;
					// Only the first matching row's COND_TYPE is used.
					cTypt = (String) conList.get(0).get("COND_TYPE");	
					if((cTypt == "1"  || "1".equals(cTypt)) && conValue != null && !"".equals(conValue) ){
						// For example, conValue "a,b" becomes "'a','b'", giving " and <conName> in
						// ('a','b')"; a single value gives a one-item list.
						String[] conVal = conValue.split(",");
						String conStr = "";
						for(int i=0;i<conVal.length;i++){
							if(i == conVal.length-1){
								conStr += "'"+StringUtils.escapeSql(conVal[i])+"'";
							}else{
								conStr +="'"+StringUtils.escapeSql(conVal[i])+"',";
							}
						}
						dataSql += " and " + conName + " in (" +conStr +")";
					}
					else if((cTypt == "2" || "2".equals(cTypt)) && conValue != null && !"".equals(conValue) ){
						dataSql += " and " + conName + " = '" +StringUtils.escapeSql(conValue) +"'";
					}
					else if((cTypt == "3" || "3".equals(cTypt)) && conValue != null && !"".equals(conValue) ){
						String[] moreSelect = conValue.split(",");
						String moreSelectVal = "";
						for(int i=0;i<moreSelect.length;i++){
							if(i == moreSelect.length-1){
								moreSelectVal += "'"+StringUtils.escapeSql(moreSelect[i])+"'";
							}else{
								moreSelectVal +="'"+StringUtils.escapeSql(moreSelect[i])+"',";
							}
						}
						dataSql += " and " + conName + " in (" +moreSelectVal +")";
					}
					else if((cTypt == "4" || "4".equals(cTypt)) && conValue != null && !"".equals(conValue)){
						String[] checkboxArray = conValue.split(",");
						String checkboxValue = "";
						for(int i=0;i<checkboxArray.length;i++){
							if(i == checkboxArray.length-1){
								checkboxValue += "'"+StringUtils.escapeSql(checkboxArray[i])+"'";
							}else{
								checkboxValue +="'"+StringUtils.escapeSql(checkboxArray[i])+"',";
							}
						}
						dataSql += " and " + conName + " in (" +checkboxValue +")";
					}
					else if((cTypt == "5" || "5".equals(cTypt)) && conValue != null && !"".equals(conValue)){
						dataSql += " and " + conName + " ='" +StringUtils.escapeSql(conValue)+"'";
					}
					else if((cTypt == "6" || "6".equals(cTypt)) && conValue != null && !"".equals(conValue)){
						
					}
					else if((cTypt == "7" || "7".equals(cTypt)) && conValue != null && !"".equals(conValue)){
					
					}
					else if((cTypt == "8" || "8".equals(cTypt)) && conValue != null && !"".equals(conValue)){
					
					}
						
				}
			} catch (DataAccessException e) {
				e.printStackTrace();
			}
				
		}
		
		// Adds the session province only when the request had no provid parameter and the session
		// is not empty; a non-empty session must then hold provinceId.
		if(provString){
			Map session = ActionContext.getContext().getSession();
			if(!session.isEmpty()){
				Object provid = session.get("provinceId");
				dataSql += " and provid = '"+provid.toString()+"'";
			}
		}
		
		String condSql = "select COUNT(*) from rpt_condition where rpt_code=?";
		int condCount = jdbcTemplate.queryForInt(condSql,new Object[]{rptCode});
		// the report defines conditions but none was supplied: return no rows
		if(findType && condCount > 0){
			dataSql += " and 1=2 ";
		}
		return dataSql;
	}
	
	@Override
	public List findAvgSum(String columns,List<Map<String,Object>> list,String rptCode) {
		List footer = new ArrayList();
		String sql = "select "+columns+" from  pserver where 1=1 ";
		String findDataSql = findDataSql(sql,rptCode);
		List<Map<String,Object>> list2 = jdbcTemplate.queryForList(findDataSql);
		Map footer1 = new HashMap();
		Map footer2 = new HashMap();
		for(int i=0;i<list.size();i++){
			Map<String, Object> map2 = list.get(i);
			String obj = map2.get("field_code").toString();
			Map<String, Object> mapCode = list2.get(0);
			Object object1 = mapCode.get("avg"+i);
			if(object1 == null || object1 == ""){
				return list2;
			}
			Object object2 = mapCode.get("sum"+i);
			if(object2 == null || object2 == ""){
				return list2;
			}
			// "##.00" always shows two decimals and may drop a zero integer part: 1234.5 becomes
			// "1234.50" and 0.5 becomes ".50".
			DecimalFormat df = new DecimalFormat("##.00");
			String format1 = df.format(Double.parseDouble(object1.toString()));
			String format2 = df.format(Double.parseDouble(object2.toString()));
			footer1.put(obj, format1);
			footer2.put(obj, format2);
		}
		// The label goes under objectid so that the footer rows show it in that column.
		footer1.put("objectid", "Average:");
		footer2.put("objectid", "Total:");
		footer.add(footer1);
		footer.add(footer2);
		return footer;
	}

	@Override
	public RptPreview getRptPreview() {
		return rptPreview;
	}

	@Override
	public void setRptPreview(RptPreview rptPreview) {
		this.rptPreview = rptPreview;
	}

	@Override
	public List<Map<String, Object>> findCityByProviceId(String provId) {
		String citySql = "";
		if("JT".equals(provId)){
			citySql = "select a.cityid,a.cityname from ccity a";
			return jdbcTemplate.queryForList(citySql);
		}else{
			citySql = "select a.cityid,a.cityname from ccity a where a.proid=?";
			return jdbcTemplate.queryForList(citySql,new Object[]{provId});
		}
	}

	@Override
	public String findProvice(String rptCode) {
		String provSql = "select a.COND_VALUE from rpt_condition a where a.COND_CODE='provid' and a.RPT_CODE = ?";
		List<Map<String, Object>> prov = jdbcTemplate.queryForList(provSql,new Object[]{rptCode});
		if(prov.size() > 0){
			return prov.get(0).get("COND_VALUE").toString();
		}else{
			return "";
		}
		
	}

}

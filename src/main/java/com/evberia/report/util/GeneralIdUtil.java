/*
 * Spring service that hands out sequential ids from the csn table, where each row keyed by moid
 * holds a prefix and a current counter. Each public getter passes its fixed key to getId. getId
 * reads the row, then writes counter plus one only if the stored counter still equals what it
 * read; when another writer got there first the update touches no row and the loop reads again.
 */
package com.evberia.report.util;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

@Service
public class GeneralIdUtil {

	
	//格式化日期
	private static  SimpleDateFormat  sdf = new  SimpleDateFormat("yyMMdd");  
	

	@Autowired
	private JdbcTemplate jdbcTemplate;
	
	public String name(int i){
		String date = sdf.format(new Date());
		DecimalFormat df=new DecimalFormat("000");
		String tmp =df.format(i);
		return null;
		
	}
	
	/**
	 * 获取当前id
	 * @param Type
	 * @return
	 */
	private String getId(String Type){
		// Returns prefix plus the counter read, not the new one: idtype "R" and curid "41" store
		// "42" and return "R41". parseInt drops leading zeros, so "007" is followed by "8".
		String sql="SELECT idtype,curid FROM csn where moid='"+Type+"'";
		while(true){
			Map<String,Object> map=jdbcTemplate.queryForMap(sql);
			String pre = (String)map.get("idtype");
			String n = (String)map.get("curid");
			String newnum = Integer.parseInt(n)+1+"";
			String updateSql="update csn set curid='"+newnum+"' where moid='"+Type+"' and curid='"+n+"'";
			if(jdbcTemplate.update(updateSql)==1){
				return pre+n;
			}
		}
	}
	
	/**
	 * 获取报表ID
	 * @return
	 */
	public String getRportId(){
		String n = getId("REPORT");
		return n;
	}
	/**
	 * 获取供应商ID
	 * @return
	 */
	public String getVendorId(){
		String n = getId("CVENDOR");
		return n;
	}
	/**
	 * 获取应用类型ID
	 * @return
	 */
	public String getTypeId(){
		String n = getId("CTYPE");
		return n;
	}
	/**
	 * 获取报表关键指标ID
	 * @return
	 */
	public String getThemekpiId(){
		String n = getId("CTHEMEKPI");
		return n;
	}
	/**
	 * 获取主题ID
	 * @return
	 */
	public String getTheme(){
		String n = getId("CTHEME");
		return n;
	}
	public static void main(String[] args) {
		GeneralIdUtil generalIdUtil=new GeneralIdUtil();
		JdbcTemplate jdbcTemplate=(JdbcTemplate) SpringUtils.getObject("jdbcTemplate");
		System.out.println(generalIdUtil.getRportId());
	}
	
}

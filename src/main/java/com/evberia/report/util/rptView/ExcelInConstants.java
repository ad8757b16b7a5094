/*
 * Maps placeholder tokens to values: #DATE becomes today's date in Chinese year-month-day form,
 * and #STAFF becomes the given value unless that value is null; any other text comes back
 * unchanged.
 */
package com.evberia.report.util.rptView;

import com.sdunicomsi.foundation.common.utils.DateUtil;

import java.util.Date;

public class ExcelInConstants {
	public static final String DATE = "#DATE"; // 当前时间
	public static final String STAFF = "#STAFF"; // 当前工号
	
	public static String convert(String str,String replayVal){
		String newStr = str;
		if(str.equals(DATE)){
			newStr = DateUtil.format(new Date(),"yyyy年MM月dd日");
		}else if(str.equals(STAFF))
			if(replayVal!=null){
				newStr =  replayVal; 
			}
		return newStr;
	}
}

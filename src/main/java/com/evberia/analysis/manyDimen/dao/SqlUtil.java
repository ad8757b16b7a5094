/*
 * Builds MySQL query strings for a multi-dimensional KPI report from a ManyDimenCondition. getSql
 * is the entry point: it chooses a plain select or a self-join of the table as rows a and b, then
 * appends the filter and where fragments. getCompareCond, getFilterCond and getWhereCond each
 * return a fragment, and getBeforeTime shifts the time window that getCompareCond uses for row b.
 * The aggregate function comes from a lookup in the ckpimodel table. The formatter and calendars
 * are instance fields that these methods mutate, so one instance carries state between calls.
 */
package com.evberia.analysis.manyDimen.dao;

import com.evberia.analysis.manyDimen.model.ManyDimenCondition;
import com.evberia.report.util.GetBeans;
import com.evberia.report.util.StringUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import org.springframework.jdbc.core.JdbcTemplate;

public class SqlUtil {
	/**
	 * Shared formatter for both parsing and printing the "yyyy-MM-dd HH:mm" strings that getSql
	 * and getCompareCond pass around.
	 */
	SimpleDateFormat fmat=new SimpleDateFormat("yyyy-MM-dd HH:mm");
	/**
	 * Passed to getBeforeTime on every call, which resets its time before shifting it, so its
	 * earlier value matters only when parsing fails.
	 */
	Calendar dat = new GregorianCalendar();
	Calendar calendar = Calendar.getInstance();
	
	/**
	 * Fetched from the bean registry when the object is built; findOperatType needs it.
	 */
	private JdbcTemplate jdbcTemplate = (JdbcTemplate) GetBeans.getBeans("jdbcTemplate");
	
	
	
	/**
	 * 得到拼接的sql语句
	 * @param manyDimenCond  页面传入的条件参数
	 * @param tableName      要查询的表名
	 * @param kpiField       要查询kpi字段名
	 * @param sqlType        标记查询的类型 1是查具体数据，2-5是查汇总值
	 * @return
	 */
	public String getSql(ManyDimenCondition manyDimenCond,String tableName,String kpiField,String sqlType){
		// Stays empty if no branch below matches, and then only the filter and where fragments get
		// appended.
		String dataSql="";
		
		// 时间粒度为月的时候，把结束时间设置为该月的最后一天
		if("mn".equals(manyDimenCond.getTimeVal().trim())){
				try {
					// Parses the end time with fmat, so it must follow "yyyy-MM-dd HH:mm", or the
					// end time is left unchanged.
					calendar.setTime(fmat.parse(manyDimenCond.getEndtime()));
					int endday=calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
					// Keeps "yyyy-MM-", puts in the last day, and keeps " HH:mm" from index 10 on.
					// For a 30-day month, the day part becomes 30. The maximum is always 28 to 31,
					// so the string keeps its length.
					String endT=manyDimenCond.getEndtime().substring(0,8)+endday+manyDimenCond.getEndtime().substring(10);
					manyDimenCond.setEndtime(endT);
				} catch (ParseException e) {
					e.printStackTrace();
				}
		}
		
		// The kpicalc value is put into the SQL as the aggregate function name for the summary
		// queries (sqlType 2 to 5).
		String operatType=findOperatType(manyDimenCond.getKpiId().trim());
		// 表示有对比项
		if("y".equals(manyDimenCond.getCompareFlage().trim()) && !"1".equals(manyDimenCond.getCompVal().trim())){
				
				// Type 1 returns detail rows, joined on the space id in getCompareCond. Each row
				// shows a's value, b's value and their relative change.
				if("1".equals(sqlType)){
					if("2".equals(manyDimenCond.getCompVal().trim())){
						// bianHua is (a-b)/(a+b)*100. For a=150 and b=50, that is 100/200*100 =
						// 50. getCompareCond excludes rows where a+b is 0.
						dataSql="select a."+manyDimenCond.getSpaceVal().trim()+"name,a.starttime,a.dimenname"+",a."+kpiField.trim()+","+"b."+kpiField.trim()+" tongBi,"
								+"(("+"a."+kpiField.trim()+"-b."+kpiField.trim()+")/(a."+kpiField.trim()+"+b."+kpiField.trim()+")*100) bianHua  "
								+"from "+tableName+" a,"+tableName+" b "
								+getCompareCond(manyDimenCond, tableName, kpiField, sqlType);
					} else if("3".equals(manyDimenCond.getCompVal().trim())){
						dataSql="select a."+manyDimenCond.getSpaceVal().trim()+"name,a.starttime,a.dimenname"+",a."+kpiField.trim()+","+"b."+kpiField.trim()+" huanBi,"
								+"(("+"a."+kpiField.trim()+"-b."+kpiField.trim()+")/(a."+kpiField.trim()+"+b."+kpiField.trim()+")*100) bianHua  "
								+"from "+tableName+" a,"+tableName+" b "
								+getCompareCond(manyDimenCond, tableName, kpiField, sqlType);
					}
				}else if("2".equals(sqlType)){
					// Type 2 aggregates the current rows (a), and types 3 and 4 aggregate the
					// comparison rows (b) with the same SQL. ifnull turns an empty result into 0.
					dataSql="select ifnull("+operatType+"(a."+kpiField.trim()+"),0) from "+tableName+" a,"+tableName+" b "+getCompareCond(manyDimenCond, tableName, kpiField, sqlType);
				}else if("3".equals(sqlType)){
					dataSql="select ifnull("+operatType+"(b."+kpiField.trim()+"),0) from "+tableName+" a,"+tableName+" b "+getCompareCond(manyDimenCond, tableName, kpiField, sqlType);
				}else if("4".equals(sqlType)){
					dataSql="select ifnull("+operatType+"(b."+kpiField.trim()+"),0) from "+tableName+" a,"+tableName+" b "+getCompareCond(manyDimenCond, tableName, kpiField, sqlType);
				}else if("5".equals(sqlType)){
					// Aggregates the per-row bianHua expression, not the aggregated totals.
					dataSql="select ifnull("+operatType+"((("+"a."+kpiField.trim()+"-b."+kpiField.trim()+")/(a."+kpiField.trim()+"+b."+kpiField.trim()+")*100)),0)"+" from "+tableName+" a,"+tableName+" b "+getCompareCond(manyDimenCond, tableName, kpiField, sqlType);
				}
		}else{
				// With no comparison, the query reads only table a. "where 1=1" lets every later
				// fragment begin with " and".
				if("1".equals(sqlType)){
					dataSql="select a."+manyDimenCond.getSpaceVal().trim() +"name,a.starttime,a.dimenname,a."+kpiField.trim()
					+" from "+tableName+" a"+" where 1=1 ";
				}else if("2".equals(sqlType)){
					dataSql="select ifnull("+operatType+"(a."+kpiField.trim()+"),0) from "+tableName+" a"+" where 1=1 ";
				}
		}
		// 表示有过滤项
		if("y".equals(manyDimenCond.getFilterFlage().trim())){
			// The filter must come before getWhereCond, and both only append " and" clauses to the
			// where already built.
			dataSql += getFilterCond(manyDimenCond,kpiField);
		}
		// 四个条件where限定语句
		dataSql += getWhereCond(manyDimenCond);
		return dataSql;
	}
	
	/**
	 * 得到过滤条件语句
	 * @param manyDimenCond  页面传入的条件参数
	 * @param kpiField       要查询kpi字段名
	 * @return
	 */
	public String  getFilterCond(ManyDimenCondition manyDimenCond,String kpiField){
		// An empty string is returned when dispose is not "2" or the operator is not one of the
		// five listed.
		String filterSql="";
		
		// 值过滤
		if("2".equals(manyDimenCond.getDispose().trim())){
			if(">".equals(manyDimenCond.getOperate().trim())){
				// Each operator turns into its complement, so the clause keeps rows that do not
				// satisfy the chosen comparison. Choosing ">" with 100 keeps only rows with the
				// value at most 100. The value is compared as a quoted string.
				filterSql=" and a."+kpiField.trim()+" <= '"+StringUtils.escapeSql(manyDimenCond.getValueText().trim())+"'";
			}else if("<".equals(manyDimenCond.getOperate().trim())){
				filterSql=" and a."+kpiField.trim()+" >= '"+StringUtils.escapeSql(manyDimenCond.getValueText().trim())+"'";
			}else if("==".equals(manyDimenCond.getOperate().trim())){
				filterSql=" and a."+kpiField.trim()+" != '"+StringUtils.escapeSql(manyDimenCond.getValueText().trim())+"'";
			}else if(">=".equals(manyDimenCond.getOperate().trim())){
				filterSql=" and a."+kpiField.trim()+" < '"+StringUtils.escapeSql(manyDimenCond.getValueText().trim())+"'";
			}else if("<=".equals(manyDimenCond.getOperate().trim())){
				filterSql=" and a."+kpiField.trim()+" > '"+StringUtils.escapeSql(manyDimenCond.getValueText().trim())+"'";
			}
		}
		return filterSql;
	}
	
	/**
	 * 得到有对比项的条件语句
	 * @param manyDimenCond  页面传入的条件参数
	 * @return
	 */
	public String  getCompareCond(ManyDimenCondition manyDimenCond,String tableName,String kpiField,String sqlType){
		String beforeStart=fmat.format(new Date());
		String beforeEnd=fmat.format(new Date());
		
		// Joins a and b on the same space id and drops rows where either KPI value is null or
		// where they add up to 0. The a+b rule is what keeps the bianHua division from dividing by
		// zero.
		String compareSql=" where 1=1 and "+"a."+manyDimenCond.getSpaceVal().trim()+"id"+" = "+"b."+manyDimenCond.getSpaceVal().trim()+"id"
		+" and "+"a."+kpiField.trim()+" is not null and "+"b."+kpiField.trim()+" is not null"
					+" and ("+"a."+kpiField.trim()+"+b."+kpiField.trim()+"!=0) ";
		
		// compVal "2" and "3" each pair a time shift in Java (for b's window) with the same shift
		// in DATE_SUB, so that each a row lines up with exactly one earlier b row.
		if("2".equals(manyDimenCond.getCompVal().trim())){
			// 环比 年
			if("ye".equals(manyDimenCond.getTimeVal().trim())){
				// Row b's window is a's start and end moved back one year. The window bounds for a
				// use the first 16 characters, that is "yyyy-MM-dd HH:mm".
				beforeStart=getBeforeTime(dat , manyDimenCond.getStarttime(), Calendar.YEAR, -1);
				beforeEnd=getBeforeTime(dat , manyDimenCond.getEndtime(), Calendar.YEAR, -1);
				
				compareSql=compareSql
					+ " and (left(a.starttime,16) >= '"+manyDimenCond.getStarttime().trim().substring(0, 16)
					+"' and left(a.starttime,16) <= '"+manyDimenCond.getEndtime().trim().substring(0, 16)+"') and (left(b.starttime,16) >='"+beforeStart+"' and left(b.starttime,16) <= '"+beforeEnd+"') "
					+ " and SUBSTR(a.starttime FROM 6 FOR 11)=SUBSTR(b.starttime FROM 6 FOR 11) "
					+ " and b.starttime = DATE_SUB(a.starttime,INTERVAL 1 YEAR)"
				;
				// 环比 月
			}else if("mn".equals(manyDimenCond.getTimeVal().trim())){
				beforeStart=getBeforeTime(dat , manyDimenCond.getStarttime(), Calendar.MONTH, -1);
				beforeEnd=getBeforeTime(dat , manyDimenCond.getEndtime(), Calendar.MONTH, -1);
				
				compareSql=compareSql
					+ " and (left(a.starttime,16) >= '"+manyDimenCond.getStarttime().trim().substring(0, 16)
					+"' and left(a.starttime,16) <= '"+manyDimenCond.getEndtime().trim().substring(0, 16)+"') and (left(b.starttime,16) >='"+beforeStart+"' and left(b.starttime,16) <= '"+beforeEnd+"') "
					+ " and SUBSTR(a.starttime FROM 9 FOR 8)=SUBSTR(b.starttime FROM 9 FOR 8) "
					+ " and b.starttime = DATE_SUB(a.starttime,INTERVAL 1 MONTH)" 
				;
				// 环比 周
			}else if("wk".equals(manyDimenCond.getTimeVal().trim())){
				beforeStart=getBeforeTime(dat , manyDimenCond.getStarttime(), Calendar.DAY_OF_MONTH, -7);
				beforeEnd=getBeforeTime(dat , manyDimenCond.getEndtime(), Calendar.DAY_OF_MONTH, -7);
				
				compareSql=compareSql
					+ " and (left(a.starttime,16) >= '"+manyDimenCond.getStarttime().trim().substring(0, 16)
					+"' and left(a.starttime,16) <= '"+manyDimenCond.getEndtime().trim().substring(0, 16)+"') and (left(b.starttime,16) >='"+beforeStart+"' and left(b.starttime,16) <= '"+beforeEnd+"') "
					+ " and SUBSTR(a.starttime FROM 12 FOR 5)=SUBSTR(b.starttime FROM 12 FOR 5) "
					+ " and b.starttime = DATE_SUB(a.starttime,INTERVAL 7 day)"
					;
				// 环比 日
			}else if("dy".equals(manyDimenCond.getTimeVal().trim())){
				beforeStart=getBeforeTime(dat , manyDimenCond.getStarttime(), Calendar.DAY_OF_MONTH, -1);
				beforeEnd=getBeforeTime(dat , manyDimenCond.getEndtime(), Calendar.DAY_OF_MONTH, -1);
				
				compareSql=compareSql
					+ " and (left(a.starttime,16) >= '"+manyDimenCond.getStarttime().trim().substring(0, 16)
					+"' and left(a.starttime,16) <= '"+manyDimenCond.getEndtime().trim().substring(0, 16)+"') and (left(b.starttime,16) >='"+beforeStart+"' and left(b.starttime,16) <= '"+beforeEnd+"') "
					+ " and SUBSTR(a.starttime FROM 12 FOR 5)=SUBSTR(b.starttime FROM 12 FOR 5) "
					+ " and b.starttime = DATE_SUB(a.starttime,INTERVAL 1 day)" 
					;
			}
			// 同比
		}else if("3".equals(manyDimenCond.getCompVal().trim())){
			// 同比 年
			if("ye".equals(manyDimenCond.getTimeVal().trim())){
				beforeStart=getBeforeTime(dat , manyDimenCond.getStarttime(), Calendar.DAY_OF_MONTH, -1);
				beforeEnd=getBeforeTime(dat , manyDimenCond.getEndtime(), Calendar.DAY_OF_MONTH, -1);
				
				compareSql=compareSql
					+ " and (left(a.starttime,16) >= '"+manyDimenCond.getStarttime().trim().substring(0, 16)
					+"' and left(a.starttime,16) <= '"+manyDimenCond.getEndtime().trim().substring(0, 16)+"') and (left(b.starttime,16) >='"+beforeStart+"' and left(b.starttime,16) <= '"+beforeEnd+"') "
					+ " and SUBSTR(a.starttime FROM 12 FOR 5)=SUBSTR(b.starttime FROM 12 FOR 5) "
					+ " and SUBSTR(a.starttime FROM 1 FOR 7)=SUBSTR(b.starttime FROM 1 FOR 7) "
					+ " and b.starttime = DATE_SUB(a.starttime,INTERVAL 1 day)" ;
				// 同比 月
			}else if("mn".equals(manyDimenCond.getTimeVal().trim())){
				// Shifts by 2 hours. Matching the minute (positions 15 to 16) and the date
				// (positions 1 to 10) keeps b on the same day as a.
				beforeStart=getBeforeTime(dat , manyDimenCond.getStarttime(), Calendar.HOUR, - 2);
				beforeEnd=getBeforeTime(dat , manyDimenCond.getEndtime(), Calendar.HOUR, -2);
				
				compareSql=compareSql
					+ " and (left(a.starttime,16) >= '"+manyDimenCond.getStarttime().trim().substring(0, 16)
					+"' and left(a.starttime,16) <= '"+manyDimenCond.getEndtime().trim().substring(0, 16)+"') and (left(b.starttime,16) >='"+beforeStart+"' and left(b.starttime,16) <= '"+beforeEnd+"') "
					+ " and SUBSTR(a.starttime FROM 15 FOR 2)=SUBSTR(b.starttime FROM 15 FOR 2) "
					+ " and SUBSTR(a.starttime FROM 1 FOR 10)=SUBSTR(b.starttime FROM 1 FOR 10) "
					+ " and b.starttime = DATE_SUB(a.starttime,INTERVAL 2 HOUR)"
					;
				// 同比 周
			}else if("wk".equals(manyDimenCond.getTimeVal().trim())){
				beforeStart=getBeforeTime(dat , manyDimenCond.getStarttime(), Calendar.MINUTE, -30);
				beforeEnd=getBeforeTime(dat , manyDimenCond.getEndtime(), Calendar.MINUTE, -30);
				
				compareSql=compareSql
					+ " and (left(a.starttime,16) >= '"+manyDimenCond.getStarttime().trim().substring(0, 16)
					+"' and left(a.starttime,16) <= '"+manyDimenCond.getEndtime().trim().substring(0, 16)+"') and (left(b.starttime,16) >='"+beforeStart+"' and left(b.starttime,16) <= '"+beforeEnd+"') "
					+ " and SUBSTR(a.starttime FROM 1 FOR 13)=SUBSTR(b.starttime FROM 1 FOR 13) "
					+ " and b.starttime = DATE_SUB(a.starttime,INTERVAL 30 MINUTE)"
					;
				// 同比 日
			}else if("dy".equals(manyDimenCond.getTimeVal().trim())){
				beforeStart=getBeforeTime(dat , manyDimenCond.getStarttime(), Calendar.MINUTE, -5);
				beforeEnd=getBeforeTime(dat , manyDimenCond.getEndtime(), Calendar.MINUTE, -5);
				
				compareSql=compareSql
					+ " and (left(a.starttime,16) >= '"+manyDimenCond.getStarttime().trim().substring(0, 16)
					+"' and left(a.starttime,16) <= '"+manyDimenCond.getEndtime().trim().substring(0, 16)+"') and (left(b.starttime,16) >='"+beforeStart+"' and left(b.starttime,16) <= '"+beforeEnd+"') "
					+ " and SUBSTR(a.starttime FROM 1 FOR 13)=SUBSTR(b.starttime FROM 1 FOR 13) "
					+ " and b.starttime = DATE_SUB(a.starttime,INTERVAL 5 MINUTE)"
					;
			}
		}
		return compareSql;
	}
	
	/**
	 * 对时间进行相关的操作。
	 * @param datObj      时间控件
	 * @param dateString  被操作的时间 yyyy-MM-dd HH:mm
	 * @param fieldTime   Calendar 的时间字段
	 * @param amount      加几
	 * @return
	 */
	public String getBeforeTime(Calendar datObj,String dateString,int fieldTime,int amount){
		// Uses its own formatter, so it does not touch the shared fmat field.
		SimpleDateFormat fma=new SimpleDateFormat("yyyy-MM-dd HH:mm");
		Date date=null;
		try {
			date=fma.parse(dateString);
			// If parsing fails, datObj keeps its previous time, and the shift is applied to that
			// time.
			datObj.setTime(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// Calendar.add carries over into larger fields. Moving back 7 days from the 3rd of a month
		// lands in the month before, and moving back a month from the 31st clamps to the last day
		// of that shorter month.
		datObj.add(fieldTime,amount);
		return fma.format(datObj.getTime());
	}
	
	/**
	 * 拼接 where 约束条件
	 * @param manyDimenCond
	 * @return
	 */
	public String getWhereCond(ManyDimenCondition manyDimenCond){
		// Every query is limited to one dimentype. The value is escaped because it comes straight
		// from the condition.
		String whereSql=" and a.dimentype='"+StringUtils.escapeSql(manyDimenCond.getBussVal().trim())+"'";
		// 多个空间维的id
		if(manyDimenCond.getSpaceHid()!=null && !"".equals(manyDimenCond.getSpaceHid().trim())){
			// A comma list such as "x,y" becomes "'x','y'" for the IN clause. The parts are not
			// trimmed, and empty parts at the end are dropped by split.
			String[] spaceArray=manyDimenCond.getSpaceHid().split(",");
			String spaceString="";
			for(int i=0;i<spaceArray.length;i++){
				// The last item gets no comma after it, so the list does not end with one.
				if(i==spaceArray.length-1){
					spaceString+="'"+StringUtils.escapeSql(spaceArray[i])+"'";
				}else{
					spaceString+="'"+StringUtils.escapeSql(spaceArray[i])+"',";
				}
			}
			whereSql=whereSql+" and a."+manyDimenCond.getSpaceVal().trim()+"id"+" in ("+spaceString+")";
		}
		
		// Only a non-empty start time is checked, but the end time is used as well, so it must be
		// set whenever a start time is.
		if(manyDimenCond.getStarttime()!=null && !"".equals(manyDimenCond.getStarttime().trim())){
			whereSql=whereSql
				+ " and a.starttime >= '"+StringUtils.escapeSql(manyDimenCond.getStarttime().trim())
				+ "' and a.starttime <= '"+StringUtils.escapeSql(manyDimenCond.getEndtime().trim())+"'"
				;
		}
		
		// 多个业务维
		if(manyDimenCond.getBussHid()!=null && !"".equals(manyDimenCond.getBussHid().trim())){
			// Builds the list of dimenvalue items the same way as the space ids above.
			String[] bussArray=manyDimenCond.getBussHid().split(",");
			String bussString="";
			for(int i=0;i<bussArray.length;i++){
				if(i==bussArray.length-1){
					bussString+="'"+StringUtils.escapeSql(bussArray[i])+"'";
				}else{
					bussString+="'"+StringUtils.escapeSql(bussArray[i])+"',";
				}
			}
			whereSql=whereSql+" and a.dimenvalue in ("+bussString+")";
			}
		
		return whereSql;
	}
	
	/**
	 * 得到kpi指标的类型
	 */
	public String findOperatType(String kpiid){
		String sql="select kpicalc from ckpimodel where kpiid=?";
		// queryForObject expects exactly one row. Spring throws when the kpiid has no row or more
		// than one.
		return jdbcTemplate.queryForObject(sql, new Object[]{kpiid}, String.class);
	}
}

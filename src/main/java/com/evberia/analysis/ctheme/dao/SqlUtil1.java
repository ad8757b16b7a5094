/*
 * Builds SQL text for KPI queries on one table aliased a. The table is either read alone or
 * self-joined as a and b, so each row pairs with an earlier row for year-on-year (同比) or
 * period-on-period (环比) comparison. getSql picks the select clause from the comparison flags and
 * sqlType, then takes the join condition from getCompareCond. It appends getFilterCond and
 * getWhereCond in that order; each piece starts with " and" because a where clause is already
 * open. getCompareCond shifts the requested times through getBeforeTime, which writes into the
 * calendar field dat, so calls on one instance share that calendar's state. findOperatType alone
 * runs a query.
 */
package com.evberia.analysis.ctheme.dao;

import com.evberia.analysis.manyDimen.model.ManyDimenCondition;
import com.evberia.report.util.GetBeans;
import com.evberia.report.util.StringUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import org.springframework.jdbc.core.JdbcTemplate;

public class SqlUtil1 {
	
	/**
	 * Gives 16-character text such as "2020-03-15 10:30", the same width the SQL compares with
	 * left(starttime,16); getCompareCond uses it only for its default times.
	 */
	SimpleDateFormat fmat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
	/**
	 * One calendar reused by every getBeforeTime call from getCompareCond; each successful parse
	 * overwrites its time before the shift.
	 */
	Calendar dat = new GregorianCalendar();
	
	/**
	 * Resolved through GetBeans when the object is created; only findOperatType uses it.
	 */
	private JdbcTemplate jdbcTemplate =(JdbcTemplate) GetBeans.getBeans("jdbcTemplate");

	//获取指标数据sql
	public String getSql(ManyDimenCondition manyDimenCond, String tableName,
			String[] kpiFields, String sqlType) {
		// Stays empty when no branch below matches, but the filter and where parts are still
		// appended to it.
		String dataSql = "";
		// Every aggregate branch averages; the value from findOperatType is not consulted here.
		String operatType = "avg";
		// Only the first KPI drives comparisons, aggregates and the filter; an empty array throws
		// ArrayIndexOutOfBoundsException here.
		String kpiField = kpiFields[0];
		StringBuffer kpiids = new StringBuffer();
		// Joins all KPIs with commas, e.g. {"load","rate"} gives "a.load,a.rate"; only the
		// non-comparison row query uses the list.
		for(int i=0;i<kpiFields.length;i++){
			if(i==kpiFields.length-1){
				kpiids.append(("a.").concat(kpiFields[i]));
			}else{
				kpiids.append(("a.").concat(kpiFields[i]).concat(","));
			}
		}
		

		// Comparison mode needs compareFlage "y" and a compVal other than "1"; both are trimmed,
		// so neither may be null.
		if ("y".equals(manyDimenCond.getCompareFlage().trim()) && !"1".equals(manyDimenCond.getCompVal().trim())) {// 发生同环比
			if ("1".equals(sqlType)) {
				if ("2".equals(manyDimenCond.getCompVal().trim())) {
					// The name column comes from the spaceVal prefix ("area" selects a.areaname);
					// bianHua is difference over sum times 100, so a=120, b=80 gives 40/200*100 =
					// 20, and getCompareCond drops pairs whose sum is 0.
					dataSql = "select a."
							+ manyDimenCond.getSpaceVal().trim()
							+ "name,a.starttime,a.dimenname"
							+ ",a." + kpiField.trim() + ",b." + kpiField.trim()
							+ " tongBi,"
							+ "((a." + kpiField.trim() + "-b." + kpiField.trim()
							+ ")/(a." + kpiField.trim() + "+b."
							+ kpiField.trim() + ")*100) bianHua  " + "from "
							+ tableName + " a," + tableName + " b "
							+ getCompareCond(manyDimenCond, tableName,
									kpiField, sqlType);
				} else if ("3".equals(manyDimenCond.getCompVal().trim())) {
					// Same columns labelled huanBi; which b row pairs with a is decided by the
					// compVal "3" branch of getCompareCond.
					dataSql = "select a."
							+ manyDimenCond.getSpaceVal().trim()
							+ "name,a.starttime,a.dimenname"
							+ ",a." + kpiField.trim() + ",b." + kpiField.trim()
							+ " huanBi,"
							+ "((a." + kpiField.trim() + "-b." + kpiField.trim()
							+ ")/(a." + kpiField.trim() + "+b."
							+ kpiField.trim() + ")*100) bianHua  " + "from "
							+ tableName + " a," + tableName + " b "
							+ getCompareCond(manyDimenCond, tableName,
									kpiField, sqlType);
				}
			} else if ("2".equals(sqlType)) {
				// Averages the current-period values; ifnull turns an empty result into 0.
				dataSql = "select ifnull(" + operatType + "(a."
						+ kpiField.trim() + "),0) from " + tableName + " a,"
						+ tableName + " b "
						+ getCompareCond(manyDimenCond, tableName, kpiField,sqlType);
			} else if ("3".equals(sqlType)) {
				// Averages the matched earlier-period values from b.
				dataSql = "select ifnull(" + operatType + "(b."
						+ kpiField.trim() + "),0) from " + tableName + " a,"
						+ tableName + " b "
						+ getCompareCond(manyDimenCond, tableName, kpiField,sqlType);
			} else if ("4".equals(sqlType)) {
				dataSql = "select ifnull(" + operatType + "(b."
						+ kpiField.trim() + "),0) from " + tableName + " a,"
						+ tableName + " b "
						+ getCompareCond(manyDimenCond, tableName, kpiField,sqlType);
			} else if ("5".equals(sqlType)) {
				// 同比还是环比算出来一样
				dataSql = "select ifnull(" + operatType
				+ "(((a." + kpiField.trim() + "-b." + kpiField.trim() +")/"
				+ "(a." + kpiField.trim() + "+b." + kpiField.trim() + ")*100)),0) from "
				+ tableName + " a," + tableName + " b "
				+ getCompareCond(manyDimenCond, tableName, kpiField,sqlType);
		}
		} else {// 非同比、环比
			// The same bussStr test in getWhereCond adds the dimentype filter, so dimenname is
			// selected only when rows are narrowed to one dimension type.
			if ("1".equals(sqlType)) {
				if (manyDimenCond.getBussStr().equals("")) {
					dataSql = "select a." + manyDimenCond.getSpaceVal().trim()
							+ "name,a.starttime,"+kpiids+" from " + tableName
							+ " a where 1=1 ";
				} else {
					dataSql = "select a." + manyDimenCond.getSpaceVal().trim()
							+ "name,a.starttime,a.dimenname,"+kpiids+" from "
							+ tableName + " a where 1=1 ";
				}
			} else if ("2".equals(sqlType)) {
				// A single average of the first KPI with no join.
				dataSql = "select " + operatType + "(a."+kpiField.trim()+") from "
						+ tableName + " a where 1=1 ";
			}
		}

		// 过滤条件
		if ("y".equals(manyDimenCond.getFilterFlage().trim())) {
			// Appended before the where part; both begin with " and", so their order doesn't
			// change the result.
			dataSql += getFilterCond(manyDimenCond,kpiField);
		}

		dataSql += getWhereCond(manyDimenCond);
		return dataSql;
	}

	// 过滤条件
	public String getFilterCond(ManyDimenCondition manyDimenCond,String kpiField) {
		String filterSql = "";
		// Only dispose "2" yields text, and it writes the complement of the chosen operator so
		// rows meeting the condition are excluded: ">" with value 50 gives " and a.kpi <= '50'".
		// Any other operator returns an empty string.
		if ("2".equals(manyDimenCond.getDispose().trim())) {
			if (">".equals(manyDimenCond.getOperate().trim())) {
				filterSql = " and a." + kpiField.trim() +" <= '"+ StringUtils.escapeSql(manyDimenCond.getValueText().trim()) + "'";
			} else if ("<".equals(manyDimenCond.getOperate().trim())) {
				filterSql = " and a." + kpiField.trim() +" >= '"+ StringUtils.escapeSql(manyDimenCond.getValueText().trim()) + "'";
			} else if ("==".equals(manyDimenCond.getOperate().trim())) {
				filterSql = " and a." + kpiField.trim() +" != '"+ StringUtils.escapeSql(manyDimenCond.getValueText().trim()) + "'";
			} else if (">=".equals(manyDimenCond.getOperate().trim())) {
				filterSql = " and a." + kpiField.trim() +" < '"+ StringUtils.escapeSql(manyDimenCond.getValueText().trim()) + "'";
			} else if ("<=".equals(manyDimenCond.getOperate().trim())) {
				filterSql = " and a." + kpiField.trim() +" > '"+ StringUtils.escapeSql(manyDimenCond.getValueText().trim()) + "'";
			}
		} 

		return filterSql;
	}

	// 同、环比条件
	public String getCompareCond(ManyDimenCondition manyDimenCond,
			String tableName, String kpiField,String sqlType) {

		// These defaults are replaced in every matched branch below.
		String beforeStart = fmat.format(new Date());
		String beforeEnd = fmat.format(new Date());

		//同时满足条件：：：维度相同，负荷不空，分母不为0！！！
		String compareSql = " where 1=1 and a." + manyDimenCond.getSpaceVal().trim()
							+ "id = " +"b." + manyDimenCond.getSpaceVal().trim() + "id and a." + kpiField.trim() + " is not null and b."
							+ kpiField.trim() + " is not null and (a." + kpiField.trim()+"+b."+kpiField.trim() + "!=0) ";
		// Year-on-year: a stays in the requested range, b in that range shifted back, and
		// b.starttime must equal a.starttime minus the period. Start and end times must have at
		// least 16 characters or substring throws.
		if ("2".equals(manyDimenCond.getCompVal().trim())) {

			// One year back: "2020-03-15 10:30" becomes "2019-03-15 10:30"; SUBSTR FROM 6 FOR 11
			// compares "03-15 10:30" on both sides.
			if ("ye".equals(manyDimenCond.getTimeVal().trim())) { // 年
				beforeStart = getBeforeTime(dat, manyDimenCond.getStarttime(),
						Calendar.YEAR, -1);
				beforeEnd = getBeforeTime(dat, manyDimenCond.getEndtime(),
						Calendar.YEAR, -1);

				compareSql += " and (left(a.starttime,16) >= '"
						+ manyDimenCond.getStarttime().trim().substring(0, 16);
				compareSql += "' and left(a.starttime,16) <= '"
						+ manyDimenCond.getEndtime().trim().substring(0, 16)
						+ "') and ";
				compareSql += "(left(b.starttime,16) >='" + beforeStart;
				compareSql += "' and left(b.starttime,16) <= '" + beforeEnd
						+ "') ";
				//同比
				compareSql += " and SUBSTR(a.starttime FROM 6 FOR 11)=SUBSTR(b.starttime FROM 6 FOR 11) ";
				compareSql += " and b.starttime = DATE_SUB(a.starttime,INTERVAL 1 YEAR)";

			} else if ("mn".equals(manyDimenCond.getTimeVal().trim())) {// 月
				// One month back; SUBSTR FROM 9 FOR 8 compares day and time, "15 10:30".
				beforeStart = getBeforeTime(dat, manyDimenCond.getStarttime(),
						Calendar.MONTH, -1);
				beforeEnd = getBeforeTime(dat, manyDimenCond.getEndtime(),
						Calendar.MONTH, -1);

				compareSql += " and (left(a.starttime,16) >= '"
						+ manyDimenCond.getStarttime().trim().substring(0, 16);
				compareSql += "' and left(a.starttime,16) <= '"
						+ manyDimenCond.getEndtime().trim().substring(0, 16)
						+ "') and ";
				compareSql += "(left(b.starttime,16) >='" + beforeStart;
				compareSql += "' and left(b.starttime,16) <= '" + beforeEnd
						+ "') ";
				//同比
				compareSql += " and SUBSTR(a.starttime FROM 9 FOR 8)=SUBSTR(b.starttime FROM 9 FOR 8) ";
				compareSql += " and b.starttime = DATE_SUB(a.starttime,INTERVAL 1 MONTH)";

			} else if ("wk".equals(manyDimenCond.getTimeVal().trim())) {// 周
				// Seven days back; SUBSTR FROM 12 FOR 5 compares only the time "10:30".
				beforeStart = getBeforeTime(dat, manyDimenCond.getStarttime(),
						Calendar.DATE, -7);
				beforeEnd = getBeforeTime(dat, manyDimenCond.getEndtime(),
						Calendar.DATE, -7);

				compareSql += " and (left(a.starttime,16) >= '"
						+ manyDimenCond.getStarttime().trim().substring(0, 16);
				compareSql += "' and left(a.starttime,16) <= '"
						+ manyDimenCond.getEndtime().trim().substring(0, 16)
						+ "') and ";
				compareSql += "(left(b.starttime,16) >='" + beforeStart;
				compareSql += "' and left(b.starttime,16) <= '" + beforeEnd
						+ "') ";
				//同比
				compareSql += " and SUBSTR(a.starttime FROM 12 FOR 5)=SUBSTR(b.starttime FROM 12 FOR 5) ";
				compareSql += " and b.starttime = DATE_SUB(a.starttime,INTERVAL 7 day)";

			} else if ("dy".equals(manyDimenCond.getTimeVal().trim())) {// 日
				// One day back, again matching on the "HH:mm" part.
				beforeStart = getBeforeTime(dat, manyDimenCond.getStarttime(),
						Calendar.DATE, -1);
				beforeEnd = getBeforeTime(dat, manyDimenCond.getEndtime(),
						Calendar.DATE, -1);

					compareSql += " and (left(a.starttime,16) >= '"
							+ manyDimenCond.getStarttime().trim()
									.substring(0, 16);
					compareSql += "' and left(a.starttime,16) <= '"
							+ manyDimenCond.getEndtime().trim()
									.substring(0, 16) + "') and ";
					compareSql += "(left(b.starttime,16) >='" + beforeStart;
					compareSql += "' and left(b.starttime,16) <= '" + beforeEnd
							+ "') ";
					//同比
					compareSql += " and SUBSTR(a.starttime FROM 12 FOR 5)=SUBSTR(b.starttime FROM 12 FOR 5) ";
					compareSql += " and b.starttime = DATE_SUB(a.starttime,INTERVAL 1 day)";

			}
		}

		else if ("3".equals(manyDimenCond.getCompVal().trim())) {// 环比
			// Period-on-period by year uses the previous day inside the same month, since SUBSTR
			// FROM 1 FOR 7 ("2020-03") must match; a row on the 1st finds no pair.
			if ("ye".equals(manyDimenCond.getTimeVal().trim())) { // 年
				beforeStart = getBeforeTime(dat, manyDimenCond.getStarttime(),
						Calendar.DATE, -1);
				beforeEnd = getBeforeTime(dat, manyDimenCond.getEndtime(),
						Calendar.DATE, -1);

					compareSql += " and (left(a.starttime,16) >= '"
							+ manyDimenCond.getStarttime().trim()
									.substring(0, 16);
					compareSql += "' and left(a.starttime,16) <= '"
							+ manyDimenCond.getEndtime().trim()
									.substring(0, 16) + "') and ";
					compareSql += "(left(b.starttime,16) >='" + beforeStart;
					compareSql += "' and left(b.starttime,16) <= '" + beforeEnd
							+ "') ";
					//环比
					compareSql += " and SUBSTR(a.starttime FROM 12 FOR 5)=SUBSTR(b.starttime FROM 12 FOR 5) ";
					compareSql += " and SUBSTR(a.starttime FROM 1 FOR 7)=SUBSTR(b.starttime FROM 1 FOR 7) ";
					compareSql += " and b.starttime = DATE_SUB(a.starttime,INTERVAL 1 DAY)";
			} else if ("mn".equals(manyDimenCond.getTimeVal().trim())) {// 月
				// Two hours back on the same date (FROM 1 FOR 10) and at the same minute (FROM 15
				// FOR 2).
				beforeStart = getBeforeTime(dat, manyDimenCond.getStarttime(),
						Calendar.HOUR, -2);
				beforeEnd = getBeforeTime(dat, manyDimenCond.getEndtime(),
						Calendar.HOUR, -2);

					compareSql += " and (left(a.starttime,16) >= '"
							+ manyDimenCond.getStarttime().trim()
									.substring(0, 16);
					compareSql += "' and left(a.starttime,16) <= '"
							+ manyDimenCond.getEndtime().trim()
									.substring(0, 16) + "') and ";
					compareSql += "(left(b.starttime,16) >='" + beforeStart;
					compareSql += "' and left(b.starttime,16) <= '" + beforeEnd
							+ "') ";
					//环比
					compareSql += " and SUBSTR(a.starttime FROM 15 FOR 2)=SUBSTR(b.starttime FROM 15 FOR 2) ";
					compareSql += " and SUBSTR(a.starttime FROM 1 FOR 10)=SUBSTR(b.starttime FROM 1 FOR 10) ";
					compareSql += " and b.starttime = DATE_SUB(a.starttime,INTERVAL 2 HOUR)";
			} else if ("wk".equals(manyDimenCond.getTimeVal().trim())) {// 周
				// Thirty minutes back within the same hour (FROM 1 FOR 13, "2020-03-15 10"): 10:40
				// pairs with 10:10, but 10:20 has no pair because 09:50 is in another hour.
				beforeStart = getBeforeTime(dat, manyDimenCond.getStarttime(),
						Calendar.MINUTE, -30);
				beforeEnd = getBeforeTime(dat, manyDimenCond.getEndtime(),
						Calendar.MINUTE, -30);

					compareSql += " and (left(a.starttime,16) >= '"
							+ manyDimenCond.getStarttime().trim()
									.substring(0, 16);
					compareSql += "' and left(a.starttime,16) <= '"
							+ manyDimenCond.getEndtime().trim()
									.substring(0, 16) + "') and ";
					compareSql += "(left(b.starttime,16) >='" + beforeStart;
					compareSql += "' and left(b.starttime,16) <= '" + beforeEnd
							+ "') ";
					//环比
					compareSql += " and SUBSTR(a.starttime FROM 1 FOR 13)=SUBSTR(b.starttime FROM 1 FOR 13) ";
					compareSql += " and b.starttime = DATE_SUB(a.starttime,INTERVAL 30 MINUTE)";
			} else if ("dy".equals(manyDimenCond.getTimeVal().trim())) {// 日
				// Five minutes back, again only within the same hour.
				beforeStart = getBeforeTime(dat, manyDimenCond.getStarttime(),
						Calendar.MINUTE, -5);
				beforeEnd = getBeforeTime(dat, manyDimenCond.getEndtime(),
						Calendar.MINUTE, -5);

					compareSql += " and (left(a.starttime,16) >= '"
							+ manyDimenCond.getStarttime().trim()
									.substring(0, 16);
					compareSql += "' and left(a.starttime,16) <= '"
							+ manyDimenCond.getEndtime().trim()
									.substring(0, 16) + "') and ";
					compareSql += "(left(b.starttime,16) >='" + beforeStart;
					compareSql += "' and left(b.starttime,16) <= '" + beforeEnd
							+ "') ";
					//环比
					compareSql += " and SUBSTR(a.starttime FROM 1 FOR 13)=SUBSTR(b.starttime FROM 1 FOR 13) ";
					compareSql += " and b.starttime = DATE_SUB(a.starttime,INTERVAL 5 MINUTE)";
			}
		}

		// An unmatched compVal or timeVal returns just the base join conditions.
		return compareSql;
	}

	// 时间格式日期计算
	public String getBeforeTime(Calendar datObj, String dateString,
			int fieldTime, int amount) {
		// A local formatter with the same 16-character pattern as fmat.
		SimpleDateFormat fma = new SimpleDateFormat("yyyy-MM-dd HH:mm");
	
		try {
			// On a ParseException the trace is printed and the shift below applies to whatever
			// time the calendar already held.
			Date date = fma.parse(dateString);
			datObj.setTime(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		// Calendar arithmetic carries into larger fields: HOUR -2 on "2020-03-15 01:00" gives
		// "2020-03-14 23:00", and MONTH -1 on "2020-03-31 08:00" clamps to "2020-02-29 08:00".
		datObj.add(fieldTime, amount);

		return fma.format(datObj.getTime());
	}

	// 页面where条件
	public String getWhereCond(ManyDimenCondition manyDimenCond) {
		String whereSql = "";
		// The test reads bussStr but the value written is bussVal.
		if (!manyDimenCond.getBussStr().equals("")) {
			whereSql = (" and a.dimentype=").concat("'"+StringUtils.escapeSql(manyDimenCond.getBussVal().trim())+"'");
		}
		if (manyDimenCond.getSpaceHid() != null
				&& !("").equals(manyDimenCond.getSpaceHid().trim())) {
			// Ids are split on commas without trimming, each escaped and quoted: "7,9" becomes
			// "'7','9'".
			String[] spaceArray = manyDimenCond.getSpaceHid().split(",");
			String spaceString = "";
			for (int i = 0; i < spaceArray.length; i++) {
				if (i == spaceArray.length-1) {
					spaceString += "'" + StringUtils.escapeSql(spaceArray[i]) + "'";
				}else{
					spaceString += "'" + StringUtils.escapeSql(spaceArray[i]) + "',";
				}
			}
			// The column name comes from the spaceVal prefix plus "id".
			whereSql += " and a."+manyDimenCond.getSpaceVal().trim()+"id in ("+spaceString+")";
		}
		if (manyDimenCond.getStarttime() != null
				&& !("").equals(manyDimenCond.getStarttime().trim())) {
			// A non-empty start time also requires a non-null end time, which is trimmed here.
			whereSql += " and a.starttime >= '"
					+ StringUtils.escapeSql(manyDimenCond.getStarttime().trim())
					+ "' and a.starttime <= '"
					+ StringUtils.escapeSql(manyDimenCond.getEndtime().trim()) + "'";
		}
		if (manyDimenCond.getBussHid() != null
				&& !("").equals(manyDimenCond.getBussHid().trim())) {
			// Business ids are joined the same way into an IN list on dimenvalue.
			String[] bussArray = manyDimenCond.getBussHid().split(",");
			String bussString = "";
			for (int i = 0; i < bussArray.length; i++) {
				if (i == bussArray.length-1) {
					bussString += "'" + StringUtils.escapeSql(bussArray[i]) + "'";
				}else{
					bussString += "'" + StringUtils.escapeSql(bussArray[i]) + "',";
				}
				
			}
			whereSql += " and a.dimenvalue in ("+bussString+")";
		}
		
		return whereSql;
	}

	public String findOperatType(String kpiid) {
		
		String sql = "select kpicalc from ckpimodel where kpiid=?";
	
		// The id is bound as a parameter; Spring's queryForObject throws when the query returns no
		// row or more than one.
		return jdbcTemplate.queryForObject(sql, String.class, kpiid);
	}


}

/*
 * Stateless helpers that turn loosely typed Object values into report strings: yyyyMM bill-cycle
 * arithmetic, exact BigDecimal arithmetic, range tests, formatting, and conversion of amounts to
 * Chinese uppercase money text. Most methods call toString on their arguments and parse that text,
 * so any object whose text is numeric works. The query methods fetch the commonService bean
 * through SpringUtils on every call and return the first value of the first row, or an empty
 * string. monthLast builds on bc, and huanbi, incv and incvr build on d.
 */
package com.evberia.report.util;

import com.evberia.report.service.CommonService;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class CustFun {
	//返回格式 201501
	
	/**
	 * 取当月
	 * @param rptSid
	 * @return
	 */
	public String getMonth(String rptSid){
		 // The result depends only on the clock: in March 2015 it gives "201503", because Calendar
		 // months start at 0 and a one-digit month is padded.
		 Calendar ca = Calendar.getInstance();  
		 String year=String.valueOf(ca.get(Calendar.YEAR));
		 String month=String.valueOf(ca.get(Calendar.MONTH)+1);
		 month=month.length()==1?"0"+month:month;
		 return year+month;
	}
	/**
	 * 获取省份编码:传入参数是员工号
	 */
	public String getProId(String rptSid){
		// Returns the first value of the first row's map, here the staff member's province id, or
		// an empty string when no row matches.
		CommonService commonService=(CommonService) SpringUtils.getCtx().getBean("commonService");
		String sql="select g.province_id from g_staff g where g.staff_id=?";
		String[] arr={rptSid};
		List<Map<String,Object>> list=commonService.findBySql("dataSource", sql, arr);
		if(list.size()>0){
			return list.get(0).values().toArray()[0].toString();
		}else{
			return "";
		}
	}
	/**
	 * 获取省份名称:传入参数是员工号
	 */
	public String getProName(String rptSid){
		CommonService commonService=(CommonService) SpringUtils.getCtx().getBean("commonService");
		String sql="select b.organization_name from g_staff g,g_organization b where g.province_id=b.organization_id and g.staff_id=?";
		String[] arr={rptSid};
		List<Map<String,Object>> list=commonService.findBySql("dataSource", sql, arr);
		if(list.size()>0){
			return list.get(0).values().toArray()[0].toString();
		}else{
			return "";
		}
	}
	/**
	 * 查询数据库的数据
	 * @param sql
	 * @param param
	 * @return
	 */
	public String qry(String sql,String param){
		// The param text holds the positional SQL arguments separated by &, so "201501&JT" binds
		// two values in that order.
		CommonService commonService=(CommonService) SpringUtils.getCtx().getBean("commonService");
		String[] arr=param.split("&");
		List<Map<String,Object>> list=commonService.findBySql("dataSource", sql, arr); 
		if(list.size()>0){
			return list.get(0).values().toArray()[0].toString();
		}else{
			return "";
		}
	}
	/**
	 * 环比
	 * @param o1
	 * @param o2
	 * @return
	 */
	public String huanbi(Object o1,Object o2){
		// Relative change (o1 - o2) / o2 as a double string, e.g. 120 and 100 give "0.2"; a zero
		// base returns "0" instead of dividing.
		if(o1==null||o2==null){
			return "";
		}else{
			Double d1=this.d(o1);
			Double d2=this.d(o2);
			if(d2==0){
				return "0";
			}else{
				return Double.toString((d1-d2)/d2);
			}
		}
	}
	/**
	 * 字符串截取
	 * @param o
	 * @param start
	 * @param end
	 * @return
	 */
	public String strsub(Object o,Integer start,Integer end){
		if(o==null){
			return "";
		}else{
			String s=o.toString();
			int len=s.length();
			// Bounds are clamped rather than rejected: "abc" with 1 and 10 gives "bc", a start
			// past the end returns the whole text, and "201501" with 0 and 4 gives "2015".
			if(len<start){
				return s;
			}else if(s.length()<end){
				return s.substring(start);
			}else{
				return s.substring(start, end);
			}
		}
	}
	public String monthFirst(String billCycle)
	{
	    return billCycle + "01";
	}
	/**
	 * 取账期最后一天
	 */
	public String monthLast(String billCycle)
	{
		// Moves to the next month, parses it as that month's first day and steps back 24 hours:
		// "201502" becomes "201503", then "20150228". Unparsable text ends in an empty string.
		billCycle =  this.bc(billCycle, 1);
		SimpleDateFormat df =new SimpleDateFormat("yyyyMM");
		SimpleDateFormat df1 =new SimpleDateFormat("yyyyMMdd");
		try
        {
            Date d = df.parse(billCycle);
            Date d1 = new Date(d.getTime() - (long)86400000);
            return df1.format(d1);
        }
        catch (ParseException e)
        {
            e.printStackTrace();
        }
		return "";
	}
	
	/**
	 * 值在[d1,d2]范围内返回val，否则返回eleVal
	 */
	public String incv(Object o,Double d1,Double d2,String val,String eleVal){
		// Both bounds are inclusive, so with [1, 10] the values 1 and 10 return val.
		double d0=this.d(o);
		if(d0>=d1&&d0<=d2){
			return val;
		}else{
			return eleVal;
		}
	}
	/**
	 * 值不在范围，返回空
	 */
	public String incvr(Object o,Double d1,String val,Double d2,String eleVal){
		// The test against d1 runs first, so a value above d1 returns val even if it is also below
		// d2; values within [d2, d1] give an empty string.
		if(o!=null){
			double d0=this.d(o);
			if(d0>d1){
				return val;
			}else if(d0<d2){
				return eleVal;
			}else{
				return "";
			}
		}else{
			return "";
		}
		
	}
	/**
	 * 取绝对值
	 */
	public String abs(Object s1){
		// BigDecimal keeps its scale and Integer stays integral, but other input is parsed as a
		// double, so the string "-3" yields "3.0".
		if(s1 instanceof BigDecimal){
			return ((BigDecimal)s1).abs().toString();
		}else if(s1 instanceof Integer){
			return Integer.toString((Math.abs(Integer.parseInt(s1.toString()))));
		}else{
			return Double.toString(Math.abs(Double.parseDouble(s1.toString())));
		}
		
	}
	/**
	 * 取前后n个月的账期
	 */
	public String bc(String billCycle,Integer num){
		// Steps one month at a time, wrapping the year: "201501" with -1 gives "201412" and
		// "201511" with 3 gives "201602". Null or text not six characters long is returned as
		// given.
		if(billCycle!=null&&billCycle.length()==6){
			int y=Integer.parseInt(billCycle.substring(0,4));
			int m=Integer.parseInt(billCycle.substring(4,6));
			
			if(num<0){
				num=-num;
				while(num>0){
					if(m==1){
						m=12;
						y=y-1;
					}else{
						m=m-1;
					}
					num--;
				}
			}else{
				while(num>0){
					if(m==12){
						m=1;
						y=y+1;
					}else{
						m=m+1;
					}
					num--;
				}
			}
			if(m<10){
				return y+"0"+m;
			}else{
				return y+""+m;
			}
		}else{
			return billCycle;
		}
	}
	/**
	 * 字符类型转换
	 */
	public String s(Object s){
		return s.toString();
	}
	/**
	 * Double类型转换
	 */
	public double d(Object s){
		return Double.parseDouble(s.toString());
	}
	/**
	 * float类型转换
	 */
	public float f(Object s){
		return Float.parseFloat(s.toString());
	}
	/**
	 * i类型转换
	 */
	public Integer i(Object s){
		return Integer.parseInt(s.toString());
	}
	
	public String nvl(Object obj,String def){
		return (obj==null?def:obj.toString());	
	}
	
	/**
	 * Matching uses equals, so boxed values of different types such as Integer 1 and Long 1 do not
	 * match and def is returned.
	 */
	public Object decode(Object obj,Object type,Object val,Object def){
		if(obj.equals(type)){
			return val;
		}else{
			return def;
		}
	}
	
	public String add(Object o1,Object o2){
		// Operands are rebuilt from their text, so a Double 0.1 becomes the exact decimal 0.1, and
		// 0.1 plus 0.2 gives "0.3".
		BigDecimal b1=new BigDecimal(o1.toString());
		BigDecimal b2=new BigDecimal(o2.toString());
		b1=b1.add(b2);
		return b1.toString();
	}
	
	public String sub(Object o1,Object o2){
		BigDecimal b1=new BigDecimal(o1.toString());
		BigDecimal b2=new BigDecimal(o2.toString());
		b1=b1.subtract(b2);
		return b1.toString();
	}
	
	public String mul(Object o1,Object o2){
		BigDecimal b1=new BigDecimal(o1.toString());
		BigDecimal b2=new BigDecimal(o2.toString());
		b1=b1.multiply(b2);
		return b1.toString();
	}
	
	public String div(Object o1,Object o2){
		BigDecimal b1=new BigDecimal(o1.toString());
		BigDecimal b2=new BigDecimal(o2.toString());
		// Keeps four decimal places rounded half up, so 1 and 3 give "0.3333"; a zero divisor
		// makes BigDecimal throw ArithmeticException.
		b1=b1.divide(b2,4,BigDecimal.ROUND_HALF_UP);
		return b1.toString();
	}
	
	public String nf(Object val,String format){
		DecimalFormat df= new DecimalFormat(format);
		
		// For example, the pattern "#,##0.00" formats 1234.5 as "1,234.50".
		return df.format(Double.parseDouble(val.toString()));
	}
	
	public String df(Date val,String format){
		SimpleDateFormat df=new SimpleDateFormat(format);
		return df.format(val);
	}
	
	/**
	 * For example, 10.5 becomes "壹拾元伍角整". A leading minus is stripped here and restored as 负 at
	 * the end; unparsable text or an integer part over 13 digits returns a message instead.
	 */
	public String rmb(Object smallmoney) {//人民币小写转大写
		String value=String.valueOf(smallmoney);
		if (value == null || "".equals(value.trim())) {
			return "零"; 
		}
		int flag = 0;
		if (value.substring(0, 1).equals("-")) {
			flag = 1;
			value = value.substring(1);
		}
		double d = 0;
		try {
			d = Double.parseDouble(value);
		} catch (Exception e) {
			return "数据" + value + "非法！";// 数据错误
		}
		// Appending a dot lets indexOf give the integer length even without a decimal point, e.g.
		// "12345" gives 5.
		String strCheck = value + ".";
		int dot = strCheck.indexOf(".");
		if (dot > 13) {
			return "数据" + value + "过大，无法处理！";// 数据过大错误
		}
		try {
			int i = 0; // 字符计数，方便精度和相关单位添加，注意规定调用如复亿元。
			String strBig = ""; // 用于返回的转换完成的字符串，就是大写金额（人民币）。
			String strDW = ""; // 所需添加的单位，包括分，角，元，拾，佰，仟等。
			String strNum = ""; // 转换过程中对于数字的转换，也就是壹、贰、叁等等。
			// Digits of the amount in whole fen are read from the right; i is the position, 1 for
			// fen, 2 for jiao, 3 for yuan and so on, and it selects strDW.
			long intFen = Math.round(d * 100); // 乘以精度，并将小数转换为整数，方便后面迭代。
			String strFen = String.valueOf(intFen);// 将数字转换为字符串。
			for (int lenIntFen = strFen.length(); lenIntFen != 0; lenIntFen--) { // 迭代读出字符串，并在迭代中转出最终字符串。
				switch (++i) {// 确定单位使用
				case 1:
					strDW = "分";
					break;
				case 2:
					strDW = "角";
					break;
				case 3:
					strDW = "元";
					break;
				case 4:
					strDW = "拾";
					break;
				case 5:
					strDW = "佰";
					break;
				case 6:
					strDW = "仟";
					break;
				case 7:
					strDW = "万";
					break;
				case 8:
					strDW = "拾";
					break;
				case 9:
					strDW = "佰";
					break;
				case 10:
					strDW = "仟";
					break;
				case 11:
					strDW = "亿";
					break;
				case 12:
					strDW = "拾";
					break;
				case 13:
					strDW = "佰";
					break;
				case 14:
					strDW = "仟";
					break;
				case 15:
					strDW = "万";
					break;
				}
				// lenIntFen为字符位数，strFen.charAt()获取字符串指定数字。
				switch (strFen.charAt(lenIntFen - 1)) {// 确定strNum的数值，并添加单位
				case '0':
					strNum = "零";
					break;
				case '1':
					strNum = "壹";
					break;
				case '2':
					strNum = "贰";
					break;
				case '3':
					strNum = "叁";
					break;
				case '4':
					strNum = "肆";
					break;
				case '5':
					strNum = "伍";
					break;
				case '6':
					strNum = "陆";
					break;
				case '7':
					strNum = "柒";
					break;
				case '8':
					strNum = "捌";
					break;
				case '9':
					strNum = "玖";
					break;
				}
				// The chain below prepends digit and unit, but mostly handles zeros: a zero fen
				// starts the text with 整, a zero at the 元 or 万 position still writes that marker,
				// and other zeros add 零 only when strNow does not already begin with 零 or the
				// group marker. Example 100: fen gives 整, zero jiao is skipped, zero yuan gives
				// 元整, zero tens are skipped, and 1 at hundreds gives 壹佰元整.
				String strNow = strBig;
				// 上一个循环得到的字符串，在这里保存是为了方便后面的特殊处理
				// 以下是连续的if语句，判断i和strFen.charAt(lenIntFen - 1)的值，来确定特殊处理
				if (i == 1 && strFen.charAt(lenIntFen - 1) == '0') {
					strBig = "整";
				} else if (i == 2 && strFen.charAt(lenIntFen - 1) == '0') {
					// 此处必须用strBig而不是strNow！
					if (strBig.equals("整")) {
					} else {
						strBig = "零" + strBig;
					}
				} else if (i == 3 && strFen.charAt(lenIntFen - 1) == '0') {
					strBig = "元" + strBig;
				} else if (i < 7 && i > 3 && strFen.charAt(lenIntFen - 1) == '0'
						&& strNow.charAt(0) != '零' && strNow.charAt(0) != '元') {
					strBig = "零" + strBig;
				} else if (!(i < 7 && i > 3 && strFen.charAt(lenIntFen - 1) == '0' && strNow
						.charAt(0) == '零'))
					if (!(i < 7 && i > 3 && strFen.charAt(lenIntFen - 1) == '0' && strNow
							.charAt(0) == '元'))
						if (i == 7 && strFen.charAt(lenIntFen - 1) == '0') {
							strBig = "万" + strBig;
						} else if (i < 11 && i > 7
								&& strFen.charAt(lenIntFen - 1) == '0'
								&& strNow.charAt(0) != '零'
								&& strNow.charAt(0) != '万') {
							strBig = "零" + strBig;
						} else if (!(i < 11 && i > 7
								&& strFen.charAt(lenIntFen - 1) == '0' && strNow
								.charAt(0) == '万'))
							if (!(i < 11 && i > 7
									&& strFen.charAt(lenIntFen - 1) == '0' && strNow
									.charAt(0) == '零'))
								if (i < 11 && i > 8
										&& strFen.charAt(lenIntFen - 1) == '0'
										&& strNow.charAt(0) == '万'
										&& strNow.charAt(2) == '仟') {
									strBig = strNum + strDW + "万零"
											+ strBig.substring(1, strBig.length());
								} else if (i == 11) {
									if (strFen.charAt(lenIntFen - 1) == '0'
											&& strNow.charAt(0) == '万'
											&& strNow.charAt(2) == '仟') {
										strBig = "亿零"
												+ strBig.substring(1, strBig.length());
									} else if (strFen.charAt(lenIntFen - 1) == '0'
											&& strNow.charAt(0) == '万'
											&& strNow.charAt(2) != '仟') {
										strBig = "亿"
												+ strBig.substring(1, strBig.length());
									} else if (strNow.charAt(0) == '万'
											&& strNow.charAt(2) == '仟') {
										strBig = strNum + strDW + "零"
												+ strBig.substring(1, strBig.length());
									} else if (strNow.charAt(0) == '万'
											&& strNow.charAt(2) != '仟') {
										strBig = strNum + strDW
												+ strBig.substring(1, strBig.length());
									} else {
										strBig = strNum + strDW + strBig;
									}

								} else if (i < 15 && i > 11
										&& strFen.charAt(lenIntFen - 1) == '0'
										&& strNow.charAt(0) != '零'
										&& strNow.charAt(0) != '亿') {
									strBig = "零" + strBig;
								} else if (!(i < 15 && i > 11
										&& strFen.charAt(lenIntFen - 1) == '0' && strNow
										.charAt(0) == '亿'))
									if (!(i < 15 && i > 11
											&& strFen.charAt(lenIntFen - 1) == '0' && strNow
											.charAt(0) == '零'))
										if (i < 15
												&& i > 11
												&& strFen.charAt(lenIntFen - 1) != '0'
												&& strNow.charAt(0) == '零'
												&& strNow.charAt(1) == '亿'
												&& strNow.charAt(3) != '仟') {
											strBig = strNum
													+ strDW
													+ strBig.substring(1,
															strBig.length());
										} else if (i < 15 && i > 11
												&& strFen.charAt(lenIntFen - 1) != '0'
												&& strNow.charAt(0) == '零'
												&& strNow.charAt(1) == '亿'
												&& strNow.charAt(3) == '仟') {
											strBig = strNum
													+ strDW
													+ "亿零"
													+ strBig.substring(2,
															strBig.length());
										} else {
											strBig = strNum + strDW + strBig;
										}
				strFen = strFen.substring(0, lenIntFen - 1);// 切除已经完成的元、位；每迭代一次，长度减一，在所切除字符串为为""（空）是循环结束
			}
			// Only a zero amount leaves just 整, so 0 prints as 零元整.
			if (strBig.equals("整")) {
				strBig = "零元整";
			}
			if (flag == 1) {
				strBig = "负" + strBig;
			}
			return strBig;// 返回字符串
		} catch (Exception e) {// 抓住可能出现的任何错误，以免完全失败。
			return "";
		}	
    }
	public String emptyReplAll(Object oldVal){
		if(oldVal==null||oldVal.equals("")){
			return "%";
		}else{
			return oldVal.toString();
		}
		
	}
	public static void main(String[] args) {
		new CustFun();
	}
}

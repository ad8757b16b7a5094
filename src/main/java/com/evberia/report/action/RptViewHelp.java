/*
 * Static helpers for report rendering that index field and condition metadata by code and turn
 * request parameters into values. Each value passes through its condition's pattern replacement
 * (replaceVal) and, in ajax mode, URL decoding (ajax). The values are then fed to the expression
 * engine through getFunValue to compute export names, cell values and colors. queryParamGet builds
 * a where clause with placeholders and appends the bound values to the caller's list in the same
 * order. extQueryProParam, sendMsg and sendContent read or write through the current Struts action
 * context, so they need an active request.
 */
package com.evberia.report.action;

import com.evberia.report.model.RptCfg;
import com.evberia.report.model.RptCondition;
import com.evberia.report.model.RptField;
import com.evberia.report.util.Methods;
import com.evberia.report.util.StringUtils;

import java.io.IOException;
import java.io.PrintWriter;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts2.ServletActionContext;
import org.wltea.expression.ExpressionEvaluator;
import org.wltea.expression.PreparedExpression;
import org.wltea.expression.datameta.Variable;

public class RptViewHelp {
	
	/**
	 * Keys each field by its field code; a later field with the same code replaces an earlier one
	 * in the map.
	 */
	public static Map<String,RptField> getRptFieldMap(List<RptField> list){
		Map<String,RptField> map=new HashMap<String,RptField>();
		for(RptField rptField:list){
			map.put(rptField.getId().getFieldCode(), rptField);
		}
		return map;	
	}
	
	/**
	 * Clones each field into a new list in the same order, so callers can change the copies
	 * without touching the fields in the source list.
	 */
	public static List<RptField> getFieldListClone(List<RptField> list){
		List<RptField> reList=new ArrayList<RptField>();
		for(RptField rptField:list){
			RptField field=rptField.clone();
			reList.add(field);
		}
		return reList;
	}
	
	/**
	 * Uses the report name when no export-name expression is configured; otherwise evaluates that
	 * expression against the parameter values.
	 */
	public static String getExportName(RptCfg rptCfg,List<RptCondition> condList,boolean ajax,Map paramMap){
		String exportNameFun=rptCfg.getExportNameFun();
		if(Methods.isNull(exportNameFun)){
			return rptCfg.getRptName();
		}
		
		return getExportName(exportNameFun,condList,ajax,paramMap);
	}
		


		
	/**
	 * Rewrites each substr(code,start,length) call in the expression into a plain variable named
	 * code+begin+end, fills that variable with the slice of the parameter value, then evaluates
	 * the rewritten expression. Example: substr(p1,1,4) gives begin 0 and end 4, so it becomes
	 * variable p104, and for p1 = "20240115" it holds "2024".
	 */
	public static String getExportName(String exportName,List<RptCondition> condList,boolean ajax,Map paramMap){
		Map<String,RptCondition> tmpMap=new HashMap<String,RptCondition>();
		Map<String,Object> varMap=new HashMap<String,Object>();
		for(RptCondition cond:condList){
			tmpMap.put(cond.getId().getCondCode(), cond);
		}
		
		ArrayList<String> substring_all = new ArrayList<String>();
		// The lazy .*? keeps each match to a single call; start and length must be plain decimal
		// digits to match.
		Pattern funcPattern = Pattern.compile("substr\\(.*?\\,[0-9]+\\,[0-9]+\\)");
		Matcher matcher = funcPattern.matcher(exportName);
		while(matcher.find()){
			substring_all.add(matcher.group(0).toString());
		}
		List<Map> substring_info= new ArrayList<Map>();
		for(int i=0;i<substring_all.size();i++){
			int openParen = substring_all.get(i).indexOf("(");
			int firstComma = substring_all.get(i).indexOf(",");
			int secondComma = substring_all.get(i).indexOf(",", firstComma+1);
			int closeParen = substring_all.get(i).indexOf(")");
			String condCode = substring_all.get(i).substring(openParen+1,firstComma);
			// Turns the 1-based start into a 0-based index; end is exclusive, so end = begin +
			// length.
			int begin = Integer.parseInt(substring_all.get(i).substring(firstComma+1,secondComma))-1;
			int len = Integer.parseInt(substring_all.get(i).substring(secondComma+1,closeParen));
			int end = begin+len;
			Map info = new HashMap();
			
			// Code, begin and end are joined with no separator, e.g. p1, 0 and 4 give the name
			// "p104".
			info.put("all", condCode+begin+end);
			info.put("key", condCode);
			info.put("begin", begin);
			info.put("end", end);
			substring_info.add(info);
			// replace swaps every occurrence of this call text, so repeated identical calls all
			// map to one variable.
			exportName = exportName.replace(substring_all.get(i).toString(), condCode+begin+end);
		}
		
		// Each request parameter becomes a variable; a code with no matching condition still goes
		// through replaceVal, which returns its value unchanged.
		for(Iterator it=paramMap.keySet().iterator();it.hasNext();){
			//key 为参数名称，如 p1,p2；截取函数替换后的变量名为 参数名+起始位+结束位
			String condCode=(String) it.next();
			boolean flag = false;
			// Collects the positions in substring_info of every substr call that slices this code.
			List index = new ArrayList();
			for(int i=0;i<substring_info.size();i++){
				if(condCode.equals(substring_info.get(i).get("key").toString())){
					flag = true;
					index.add(i);
				}
			}
			RptCondition cond=tmpMap.get(condCode);
			String[] tmp=(String[]) paramMap.get(condCode);
			// A missing or empty parameter becomes an empty-string variable.
			if(tmp!=null&&tmp.length>0){
				String[] arr=new String[tmp.length];
			
				if(tmp.length==1){
					if(ajax){
						arr[0]=replaceVal(cond,condCode,ajax(tmp[0]));
					}else{
					    arr[0]=replaceVal(cond,condCode,tmp[0]);
					}
					if(flag){
						for(int i=0;i<index.size();i++){
							int begin = Integer.parseInt(substring_info.get(Integer.parseInt(index.get(i).toString())).get("begin").toString());
							int end = Integer.parseInt(substring_info.get(Integer.parseInt(index.get(i).toString())).get("end").toString());
							// Clamps both bounds to the value's length, so a short value gives a
							// shorter or empty slice instead of an exception; e.g. "2024" with
							// begin 2 and end 6 gives "24".
							if(begin>arr[0].length()){
								begin = arr[0].length();
							}
							if(end>arr[0].length()){
								end = arr[0].length();
							}
							String value = arr[0].substring(begin,end);
							varMap.put(substring_info.get(Integer.parseInt(index.get(i).toString())).get("all").toString(), value);
						}
						// When substr calls reference this code, only the sliced variables are
						// defined, not a variable under the plain code.
						continue;
					}
				    varMap.put(condCode,arr[0]);
				}else{
					for(int i=0;i<tmp.length;i++){
						arr[i]=replaceVal(cond,condCode,tmp[i]);
					}
				}
			}else{
				varMap.put(condCode,"");
			}
		}
		
		// Falls back to the rewritten expression text if evaluation fails or yields null.
		return getFunValue(exportName, varMap);
	}
	
	
	/**
	 * 提取自定义报表查询参数
	 */
	public static String[] extQueryProParam(List<RptCondition> condList,boolean ajax ){
		// Only the ten fixed parameters PARA_VALUE1 to PARA_VALUE10 are read, in that order, so
		// values[i] holds PARA_VALUE(i+1).
		List<String> varList = new ArrayList<String>(10);
		for(int i=1; i<=10; i++){
			varList.add("PARA_VALUE"+i);
		}
		HttpServletRequest req = ServletActionContext.getRequest();
		// Reads the live request, so this must run inside a Struts action call.
		Map paramMap  = req.getParameterMap();
		String[] values = new String[10];
		int seq = 0;
		Map<String,RptCondition> tmpMap=new HashMap<String,RptCondition>();
		Map<String,String[]> paramVal=new HashMap<String,String[]>();		
		for(RptCondition cond:condList){
			tmpMap.put(cond.getId().getCondCode(), cond);
		}
		
		for( String condCode : varList){
			RptCondition cond=tmpMap.get(condCode);
			String[] tmp=(String[]) paramMap.get(condCode);
			if(tmp!=null&&tmp.length > 0){
				// Only a single value is URL-decoded in ajax mode; when there are several values,
				// each goes through replaceVal without decoding.
				if(tmp.length == 1){
					if(ajax ){
						paramVal.put(condCode, new String[]{replaceVal(cond,condCode,ajax(tmp[0]))});
					}else{
						paramVal.put(condCode, new String[]{replaceVal(cond,condCode,tmp[0])});
					}
				}else{
					String[] arr=new String[tmp.length];
					for(int i=0;i<tmp.length;i++){
						arr[i]=replaceVal(cond,condCode,tmp[i]);
					}
					paramVal.put(condCode, arr);		
				}
			}else{
				//condition is null value
				paramVal.put(condCode, new String[]{""});
				
			}
		}
		
		//将condition数据填充到参数列表
		for( String condCode : varList){
			// Only the first value of a multi-valued parameter reaches the result; absent
			// parameters give "".
			String [] tmp = paramVal.get(condCode);
			if(tmp != null && tmp.length > 0){
				values[seq] = tmp[0];
			}else{
				values[seq] = "";
			}
			seq++;
		}
		return values;
	}
	
	/**
	 * Works like the two-argument version, except that when groupFlag is true groupParams replaces
	 * the request parameters; its values must then be String arrays or the cast below fails.
	 */
	public static String[] extQueryProParam(List<RptCondition> condList,boolean ajax, Map groupParams,  boolean groupFlag ){
		List<String> varList = new ArrayList<String>(10);
		for(int i=1; i<=10; i++){
			varList.add("PARA_VALUE"+i);
		}
		HttpServletRequest req = ServletActionContext.getRequest();
		Map paramMap  = req.getParameterMap();
		
		if(groupFlag){
			paramMap = groupParams ;
			
		}	
		String[] values = new String[10];
		int seq = 0;
		Map<String,RptCondition> tmpMap=new HashMap<String,RptCondition>();
		Map<String,String[]> paramVal=new HashMap<String,String[]>();		
		for(RptCondition cond:condList){
			tmpMap.put(cond.getId().getCondCode(), cond);
		}
		
		for( String condCode : varList){
			RptCondition cond=tmpMap.get(condCode);
			String[] tmp=(String[]) paramMap.get(condCode);
			if(tmp!=null&&tmp.length > 0){
				if(tmp.length == 1){
					if(ajax ){
						paramVal.put(condCode, new String[]{replaceVal(cond,condCode,ajax(tmp[0]))});
					}else{
						paramVal.put(condCode, new String[]{replaceVal(cond,condCode,tmp[0])});
					}
				}else{
					String[] arr=new String[tmp.length];
					for(int i=0;i<tmp.length;i++){
						arr[i]=replaceVal(cond,condCode,tmp[i]);
					}
					paramVal.put(condCode, arr);		
				}
			}else{
				//condition is null value
				paramVal.put(condCode, new String[]{""});
				
			}
		}
		
		//将condition数据填充到参数列表
		for( String condCode : varList){
			String [] tmp = paramVal.get(condCode);
			if(tmp != null && tmp.length > 0){
				values[seq] = tmp[0];
			}else{
				values[seq] = "";
			}
			seq++;
		}
		return values;
	}
	/**
	 * Each of these lookups returns null when the key has no field metadata.
	 */
	public static String getAlignType(String key,Map<String,RptField> fieldMap){
		RptField field=fieldMap.get(key);
		if(field==null) return null;
		return field.getAlignType();
	}
	
	public static String getDataType(String key,Map<String,RptField> fieldMap){
		RptField field=fieldMap.get(key);
		if(field==null) return null;
		return field.getDataType();
	}
	
	public static String getShowFormat(String key,Map<String,RptField> fieldMap){
		RptField field=fieldMap.get(key);
		if(field==null) return null;
		return field.getShowFormat();
	}
	
	/**
	 * Returns the field's note, or null when no field has this key.
	 */
	public static String getFileNode(String key,Map<String,RptField> fieldMap){
		RptField field=fieldMap.get(key);
		if(field==null) return null;
		return field.getFieldNote();
	}
	
	/**
	 * bg picks the background-color expression, otherwise the font-color one; the result is null
	 * when the field is missing or the expression is empty, else the expression is evaluated
	 * against the row map.
	 */
	public static String getColor(String key,Map<String,RptField> fieldMap,Map<String,Object> map,boolean bg){
		RptField field=fieldMap.get(key);
		if(field==null) return null;
		
		String fun;
		if(bg){
			fun=field.getBgColorFun();
		}else{
			fun=field.getFontColorFun();
		}
		
		if(Methods.isNull(fun)){
			return null;
		}
		
		return getFunValue(fun, map) ;
		
	}
	
	/**
	 * Uses the raw row value ("" when missing or null) when the key has no field or the field has
	 * no expression; otherwise evaluates the field's expression against the row's values.
	 */
	public static String getValue(String key,Map<String,RptField> fieldMap,Map<String,Object> map){
		RptField field=fieldMap.get(key);
		if(field==null) {
			Object obj=map.get(key);
			return obj==null?"":obj.toString();
		}
		String fun=field.getFieldFun();
		if(Methods.isNull(fun)){
			Object obj=map.get(key);
			return obj==null?"":obj.toString();
		}
		
		return getFunValue(fun, map) ;
	}

	/**
	 * Builds a where clause from the conditions that have non-empty values, appending each
	 * placeholder to sql and its bound value to objList in matching order.
	 */
	public static String queryParamGet(String sql,List<RptCondition> condList,List<Object> objList,boolean ajax,Map paramMap,AdditionalParams additionalParams ){
		StringUtils.getVarList(sql,':');
		Map<String,RptCondition> tmpMap=new HashMap<String,RptCondition>();
		Map<String,String[]> paramVal=new HashMap<String,String[]>();		
		Map<String,Object> varMap=new HashMap<String,Object>();
		for(RptCondition cond:condList){
			tmpMap.put(cond.getId().getCondCode().trim(), cond);
		}
		
		for(Iterator it=paramMap.keySet().iterator();it.hasNext();){
			//key 为参数名称，如 p1,p2
			String condCode=(String) it.next();
			RptCondition cond=tmpMap.get(condCode);
			String[] tmp=(String[]) paramMap.get(condCode);
			if(tmp!=null&&tmp.length>0){
				String[] arr=new String[tmp.length];
				if(tmp.length==1){
					if(ajax){
						arr[0]=replaceVal(cond,condCode,ajax(tmp[0]));
					}else{
					    arr[0]=replaceVal(cond,condCode,tmp[0]);
					}
				    varMap.put(condCode,arr[0]);
				}else{
					for(int i=0;i<tmp.length;i++){
						arr[i]=replaceVal(cond,condCode,tmp[i]);
					}
					// For a multi-valued parameter only the first value feeds the where clause.
					varMap.put(condCode,arr[0]);
				}
				paramVal.put(condCode,arr);
			}else{
				paramVal.put(condCode,new String[]{""});
				varMap.put(condCode,"");
			}
		}
		
		// The "1=1" lets every condition be added with " and " alike; with no conditions applied
		// the clause is just " where 1=1 ".
		String sqlCondition = " where 1=1 ";
		
		// Conditions are handled in condList order, which fixes the order of the placeholders and
		// of the objList entries.
		for (RptCondition rptCondition : condList) {
			String conditionName = rptCondition.getId().getCondCode();
			String valString = (String) varMap.get(conditionName);
			if(valString == null || "".equals(valString)){
				continue;
			}
			// Type 1 is a substring match: "abc" is bound as "%abc%".
			if(rptCondition.getCondType().trim()=="1" || "1".equals(rptCondition.getCondType().trim())){//模糊查询
				sqlCondition += " and "+conditionName+ " like ?";
				objList.add("%"+valString+"%");
				
			}else if(rptCondition.getCondType().trim()=="2" || "2".equals(rptCondition.getCondType().trim())){//等于
				
				// Type 2 is an exact match, bound as given.
				sqlCondition += " and "+conditionName+" = ?";
				objList.add(valString);
				
			}else if(rptCondition.getCondType().trim()=="3" || "3".equals(rptCondition.getCondType().trim())
					|| rptCondition.getCondType().trim()=="4" || "4".equals(rptCondition.getCondType().trim())
					|| rptCondition.getCondType().trim()=="5" || "5".equals(rptCondition.getCondType().trim())
					|| rptCondition.getCondType().trim()=="6" || "6".equals(rptCondition.getCondType().trim())){//类型3-6不追加条件
				
			}
			
			
		}
		// The clause is appended as is, so the sql passed in must be able to take a where clause
		// at its end.
		sql += sqlCondition;
		return sql;
	}
	
	/**
	 * Turns every map entry into a named variable for the expression engine. On a null result or
	 * any exception the expression text itself is returned, so callers cannot tell a failure from
	 * a result equal to that text.
	 */
	public static String getFunValue(String fun,Map<String,Object> map){
		List<Variable> variables = new ArrayList<Variable>();
		for(Iterator it=map.keySet().iterator();it.hasNext();){
			String tmp=(String) it.next();
			variables.add(Variable.createVariable(tmp, map.get(tmp)));
		}
		
		try{
			PreparedExpression pe=ExpressionEvaluator.preparedCompile(fun, variables);
			Object result=pe.execute();
			if(result==null){
				return fun;
			}else{
				return result.toString();
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		
		return fun;
	}
	
	/**
	 * URL-decodes as UTF-8 ("+" becomes a space, %xx sequences are decoded); malformed input comes
	 * back unchanged, and null passes through.
	 */
	public static String ajax(String name){
		if(name!=null){
			try{
				return URLDecoder.decode(name,"UTF-8");
			}catch(Exception e){
				return name;
			}
		}
		return name;
	}

	/**
	 * Writes the content as UTF-8 text/xml and closes the writer, so nothing more can be written
	 * to this response; IO errors are printed, not thrown.
	 */
	public static void sendMsg(String content){
		HttpServletResponse response = ServletActionContext.getResponse(); 
		response.setCharacterEncoding("UTF-8");
		response.setContentType("text/xml"); 
		PrintWriter out = null;
		try {
			out = response.getWriter();
			out.write(content);
			out.flush(); 
		} catch (IOException e) {
			e.printStackTrace();
		}finally {
			if(out != null){
				out.close();
			}
		}
	}
	

	/**
	 * Same as sendMsg, but with a content type chosen by the caller.
	 */
	public static void sendContent(String content,String contentType){
		HttpServletResponse response = ServletActionContext.getResponse(); 
		response.setCharacterEncoding("UTF-8");
		response.setContentType(contentType); 
		PrintWriter out = null;
		try {
			out = response.getWriter();
			out.write(content);
			out.flush(); 
		} catch (IOException e) {
			e.printStackTrace();
		}finally {
			if(out != null){
				out.close();
			}
		}
	}	
	
	/**
	 * preValue is a regular expression (replaceAll) that is replaced by endValue, or by "" when
	 * endValue is null. With no condition or an empty preValue, val comes back unchanged. Example:
	 * preValue "-" with endValue "" turns "2024-01" into "202401".
	 */
	public static String replaceVal(RptCondition cond,String condCode,String val){
		if(cond==null){
			return val;
		}
		if(cond.getPreValue()==null||cond.getPreValue().equals("")){
			return val;
		}
		
		return val.replaceAll(cond.getPreValue(),cond.getEndValue()==null?"":cond.getEndValue());
	}
	
}

/*
 * Produces report outputs from stored report definitions: sending a generated data file over FTP,
 * downloading it as text, exporting an Excel template with dropdowns, building grouped chart data,
 * and totalling a report whose columns come from a title query. Most methods load RptInfo from
 * RptCache by report code. They then rewrite a configured SQL string with
 * RptViewHelp.queryParamGet, which collects bind values from the condition list and request
 * parameters. Finally they run it through commonService against the report's connection. Methods
 * that read ServletActionContext.getRequest() need an active Struts request. The chart methods
 * write query results onto the RptGraph objects they return.
 */
package com.evberia.report.service;

import com.evberia.report.action.RptViewHelp;
import com.evberia.report.model.CommParameter;
import com.evberia.report.model.RptCfg;
import com.evberia.report.model.RptCondition;
import com.evberia.report.model.RptField;
import com.evberia.report.model.RptFieldPK;
import com.evberia.report.model.RptFileSend;
import com.evberia.report.model.RptFileSendPK;
import com.evberia.report.model.RptGraph;
import com.evberia.report.model.RptGraphPK;
import com.evberia.report.model.RptGraphYz;
import com.evberia.report.model.RptSql;
import com.evberia.report.model.RptTitle;
import com.evberia.report.model.RptTmpSheet;
import com.evberia.report.rpt.RptCache;
import com.evberia.report.rpt.RptInfo;
import com.evberia.report.rpt.exception.CustException;
import com.evberia.report.util.Methods;
import com.evberia.report.util.PageInfo;
import com.evberia.report.util.ViewChart;
import com.evberia.report.util.rptView.ExcelTemplate;
import com.evberia.report.util.rptView.FileFtpSend;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.struts2.ServletActionContext;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 报表动态查询服务
 */
@Service
public class RptViewService {
	
	@Autowired
	private CommonService commonService;
	
	@Autowired
	private RptTmpSheetService rptTmpSheetService;
	
	@Autowired
	private RptFileSendService rptFileSendService;
	
	@Autowired
	private CommParameterService commParameterService;
	
	@Autowired
	private RptGraphService rptGraphService;
	
	@Autowired
	private RptGraphYzService  rptGraphYzService;
	
	/**
	 * 发送文件（生成数据文件后上传到ftp）
	 * @param rptCode 报表编号
	 */
	public String sendFileFtp(String rptCode) {
		// Any exception, including the CustException for a missing configuration, ends in the
		// catch below and comes back as an error string instead of being thrown.
		try{
			String chgRptCode=rptCode;
			RptFileSendPK pk=new RptFileSendPK();
			pk.setRptCode(chgRptCode);
			// Operation type "1" picks the FTP-send configuration for this report; exportTxt reads
			// the same table with type "2".
			pk.setOperType("1");
			RptFileSend fileSend=rptFileSendService.getById(pk);
			if(fileSend==null){
				throw new CustException("文件发送未配置！");
			}
			//获取sql
			RptInfo rptInfo=RptCache.getRptInfo(rptCode);
			RptSql rptSql=rptInfo.getRptSql();//sql
			List<RptCondition> condList=rptInfo.getCondList();//条件列表
			// queryParamGet appends one value here per placeholder it emits, in order, and the
			// array form is handed to findBySql as bind parameters.
			List<Object> objList=new ArrayList<Object>();
			//获取文件名称sql
			String sql=fileSend.getFileName();//文件名称
			//调换 特殊字符
			sql=RptViewHelp.queryParamGet(sql, condList, objList, true, ServletActionContext.getRequest().getParameterMap(), null);
			//获取文件名称
			List<Map<String,Object>> fileNameList=commonService.findBySql(rptSql.getConnDb(), sql, objList.toArray());
			// With no file-name row nothing is queried or sent and this message is returned.
			if(fileNameList==null || fileNameList.size()==0){
				return "{suc:0, msg:\"发送失败：文件名为空！\"}";
			}
			// The file name is the first value in the first row's map iteration order, cast to
			// String; a non-string value throws ClassCastException and is reported by the catch.
			String fileName=(String) fileNameList.get(0).values().toArray()[0];//文件名称
			// The content SQL gets its own bind list; reusing the old one would put the file-name
			// query's values in front of this query's parameters.
			objList=new ArrayList<Object>();
			//获取文件内容sql
			sql=fileSend.getFileCreateSql();//文件内容sql
			//调换 特殊字符
			sql=RptViewHelp.queryParamGet(sql, condList, objList, true, ServletActionContext.getRequest().getParameterMap(), null);
			//执行sql获取内容
			List<Map<String,Object>> list=commonService.findBySql(rptSql.getConnDb(), sql, objList.toArray());
			//前端显示
			String result=FileFtpSend.send(fileName, list, fileSend);
			// FileFtpSend's result text becomes the msg field of the reply.
			return new StringBuilder("{\"success\":true, \"msg\":\"").append(result).append("\"}").toString();
		}catch(Exception e){
			e.printStackTrace();
			// The reply carries the exception's toString() as the message.
			return new StringBuilder("{\"success\":0, \"msg\":\"发送异常:").append(e).append("！\"}").toString();
		}
	}
	
	/**
	 * 导出txt文件
	 */
	public void exportTxt(String rptCode){
		// Failures are only printed; the caller gets no response body in that case.
		try {
		String chgRptCode=rptCode;
		RptFileSendPK pk=new RptFileSendPK();
		pk.setRptCode(chgRptCode);
		// Operation type "2" selects the text-export configuration; the placeholder rewriting
		// below passes false where sendFileFtp passes true.
		pk.setOperType("2");
		RptFileSend fileSend=rptFileSendService.getById(pk);
		if(fileSend==null){
			throw new CustException("TXT文本文件导出未配置！");
		}
		
		//获取sql
		RptInfo rptInfo=RptCache.getRptInfo(rptCode);
		RptSql rptSql=rptInfo.getRptSql();//sql
		List<RptCondition> condList=rptInfo.getCondList();//条件列表
		List<Object> objList=new ArrayList<Object>();
		//获取文件名称sql
		String sql=fileSend.getFileName();//文件名称
		//调换 特殊字符
		sql=RptViewHelp.queryParamGet(sql, condList, objList, false, ServletActionContext.getRequest().getParameterMap(), null);
		//获取文件名称
		List<Map<String,Object>> fileNameList=commonService.findBySql(rptSql.getConnDb(), sql, objList.toArray());
		// An empty name query sends a message through RptViewHelp.sendMsg and skips the download.
		if(fileNameList==null || fileNameList.size()==0){
			RptViewHelp.sendMsg("{\"success\":true, \"msg\":\"发送失败：文件名为空！\"}");
			return;
		}
		String fileName=(String) fileNameList.get(0).values().toArray()[0];//文件名称
		// Fresh bind list so the content query's parameters start from the first placeholder.
		objList=new ArrayList<Object>();
		//获取文件内容sql
		sql=fileSend.getFileCreateSql();//文件内容sql
		//调换 特殊字符
		sql=RptViewHelp.queryParamGet(sql, condList, objList, false, ServletActionContext.getRequest().getParameterMap(), null);

		//执行sql获取内容
		List<Map<String,Object>> list=commonService.findBySql(rptSql.getConnDb(), sql, objList.toArray());
		//文件下载
		FileFtpSend.exportFileWeb(fileName, list);
		}catch (Exception e) {
			// Errors after the configuration check, including the CustException, are only printed.
			e.printStackTrace();
		}
	}
	
	/**
	 * 导出动态的excel模板，附加下拉框
	 * @param rptCode
	 */
	public void exportTmpXls(String rptCode){
		String chgRptCode=rptCode;
		// The cache lookup and sheet loading run outside the try, so exceptions from them reach
		// the caller, unlike those from the export below.
		RptInfo chgRptInfo=RptCache.getRptInfo(chgRptCode);
		RptCfg rptCfg=chgRptInfo.getRptCfg();//报表属性
		//获取下拉选框
		List<RptTmpSheet> sheetList=rptTmpSheetService.findSheetColun(chgRptCode);//下来选框list
		RptSql rptSql=chgRptInfo.getRptSql();//sql
		List<RptCondition> condList=chgRptInfo.getCondList();//条件列表
		try {
			ExcelTemplate excel=new ExcelTemplate();
			//查找导出文件名称
			Map paramMap=ServletActionContext.getRequest().getParameterMap();
			// The download name is built from the report settings, the conditions and the request
			// parameters.
			String exportName=RptViewHelp.getExportName(rptCfg, condList, false,paramMap);
			// Only the first TEMPLATE_UPLOAD_PATH parameter row is used; with none,
			// templateUploadPath stays null and is passed on as such.
			List<CommParameter> commParameters = commParameterService.findBy("TEMPLATE_UPLOAD_PATH");
			String templateUploadPath = null;
			if(commParameters.size()>0){
				CommParameter commParameter = commParameters.get(0);
				templateUploadPath = commParameter.getParamVal();
			}

			excel.exportXls(exportName, rptCfg, rptSql, sheetList, paramMap, commonService, condList, templateUploadPath);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * 生成图形布局显示xml
	 */
	public RptGraph getFlexXmlByGraphId(String connDb, String sql, Object[] objs, String rptCode, Long graphId, List<RptCondition> condList, Map paramMap){
				// The graph must exist for this (rptCode, graphId) key, since it is dereferenced
				// right away.
				RptGraphPK id=new RptGraphPK();
				id.setRptCode(rptCode);
				id.setGraphId(graphId);
				RptGraph graph=rptGraphService.getById(id);
		
				//拼sql	
				String orderColumn=graph.getOrderColumn();//排序列
				String groupColumn=graph.getXColumn();//分组列
				boolean existOrderY=false;
				// Each RptGraphYz row is one Y series, summed per X value.
				List<RptGraphYz> yzList=rptGraphYzService.findBy(graph.getId().getRptCode(), graph.getId().getGraphId());
				// For series AMT and CNT, col becomes ",sum(AMT) AMT,sum(CNT) CNT".
				String col="";
				for(RptGraphYz yz:yzList){
					col+=new StringBuilder(",sum(").append(yz.getYColumn()).append(") ").append(yz.getYColumn()).toString();
					// existOrderY records that the sort column is already produced by the select
					// list, so it need not join the GROUP BY.
					if(yz.getYColumn().equals(orderColumn)){
						existOrderY=true;
					}	
				}
				String sql1;
				// With a related report, that report's SQL replaces the caller's, and its bind
				// values are rebuilt from the caller's conditions and paramMap, replacing objs.
				if(Methods.notNull(graph.getRelRptCode())){//判断关联报表
					String code=graph.getRelRptCode();
					RptInfo chgRptInfo=RptCache.getRptInfo(code);
					//获得sql
					RptSql rptSql=chgRptInfo.getRptSql();
					sql1=rptSql.getRptSql();	
					List<Object> objList=new ArrayList<Object>();
					sql1=RptViewHelp.queryParamGet(sql1, condList, objList, true, paramMap, null);
					objs=objList.toArray();
				}else{
					sql1=sql;
				}
				// Sorting on the X column itself also needs no extra grouping.
				if(!existOrderY && graph.getXColumn().equals(orderColumn)){
					existOrderY=true;
				}
				// A sort column that is neither X nor a series is added to GROUP BY so the grouped
				// query may order by it, e.g. X=MONTH, order=REGION gives "group by MONTH,REGION".
				if(!existOrderY && Methods.notNull(orderColumn)){
					groupColumn+=","+orderColumn;
				}
				// No sort column means sorting by X.
				if(Methods.isNull(orderColumn)){
					orderColumn=graph.getXColumn();
				}
				// AscDesc "2" makes the sort descending; any other value keeps the default order.
				if(Methods.notNull(graph.getAscDesc()) && "2".equals(graph.getAscDesc())){
					orderColumn+=" desc ";
				}
				// E.g. "select MONTH,sum(AMT) AMT from (<sql1>) group by MONTH order by MONTH desc
				// ".
				String qsql="select "+graph.getXColumn()+col+" from ("+sql1+") group by "+groupColumn+" order by "+orderColumn;
		
				// The query runs on the caller's connDb even when sql1 came from a related report.
				List<Map<String,Object>> list=commonService.findBySql(connDb, qsql, objs);
				graph.setValueList(list);
				graph.setYzList(yzList);
				return graph;
	}

	/**
	 * 生成图形布局显示xml
	 * @param sql 带条件的sql
	 * @param objs 参数，按条件顺序
	 * @param rptCode 图形配置对应报表编号
	 * @param condList 条件列表
	 * @param paramMap 页面传递参数和值
	 * @param ajax 传给条件参数解析
	 * @return 图表信息列表
	 */
	public List<RptGraph> getFlexXml(String connDb, String sql, Object[] objs, String rptCode, List<RptCondition> condList, Map paramMap, boolean ajax){
		RptInfo rptInfo=RptCache.getRptInfo(rptCode);
		List<RptGraph> graphList=rptInfo.getGraphList();
		// Each graph goes through the same query building as getFlexXmlByGraphId, and the results
		// are set on the graph objects of the list read from the cached report info.
		for(RptGraph graph : graphList ){
			//拼sql	
			String orderColumn=graph.getOrderColumn();//排序列
			String groupColumn=graph.getXColumn();//分组列
			boolean existOrderY=false;
			List<RptGraphYz> yzList=rptGraphYzService.findBy(graph.getId().getRptCode(), graph.getId().getGraphId());
			String col="";
			for(RptGraphYz yz:yzList){
				col+=new StringBuilder(",sum(").append(yz.getYColumn()).append(") ").append(yz.getYColumn()).toString();
				if(yz.getYColumn().equals(orderColumn)){
					existOrderY=true;
				}	
			}
			String sql1;
			// graphObjs is per graph, so a related report's binds do not carry over to later
			// graphs that use the caller's sql.
			Object[] graphObjs=objs;
			if(Methods.notNull(graph.getRelRptCode())){//判断关联报表
				String code=graph.getRelRptCode();
				RptInfo chgRptInfo=RptCache.getRptInfo(code);
				//获得sql
				RptSql rptSql=chgRptInfo.getRptSql();
				sql1=rptSql.getRptSql();	
				List<Object> objList=new ArrayList<Object>();
				// The caller's ajax flag is passed through here, where getFlexXmlByGraphId always
				// passes true.
				sql1=RptViewHelp.queryParamGet(sql1, condList, objList, ajax, paramMap, null);
				graphObjs=objList.toArray();
			}else{
				sql1=sql;
			}
			if(!existOrderY && graph.getXColumn().equals(orderColumn)){
				existOrderY=true;
			}
			if(!existOrderY && Methods.notNull(orderColumn)){
				groupColumn+=","+orderColumn;
			}
			if(Methods.isNull(orderColumn)){
				orderColumn=graph.getXColumn();
			}
			if(Methods.notNull(graph.getAscDesc()) && "2".equals(graph.getAscDesc())){
				orderColumn+=" desc ";
			}
			String qsql="select "+graph.getXColumn()+col+" from ("+sql1+") group by "+groupColumn+" order by "+orderColumn;
			List<Map<String,Object>> list=commonService.findBySql(connDb, qsql, graphObjs);
			graph.setValueList(list);
			graph.setYzList(yzList);
		}
		return graphList;
		
	}

	/**
	 * 分析动态的Sql，将查询出来的值用于显示
	 * @param rptCode 报表编号
	 */
	public void analyseDyn(String rptCode){
		// Any failure, such as a missing ";" part or a non-BigDecimal total, is only printed.
		try{
		RptInfo chgRptInfo=RptCache.getRptInfo(rptCode);
		RptSql rptSql=chgRptInfo.getRptSql();//sql
		String sql=rptSql.getRptSql();
		List<RptCondition> condList=chgRptInfo.getCondList();//条件列表
		//获取字段列表，并对只类型字段复制一份，避免出现数据结果混乱
		List<RptField> fl=RptViewHelp.getFieldListClone(chgRptInfo.getFieldList());
		List<RptField> fieldList=new ArrayList<RptField>();
		RptField dyn=null;
		// A field named ":DYN_SQL" marks where the generated columns go and supplies their display
		// settings.
		for(RptField rptField : fl){//遍历查找动态字段
			if(rptField.getFieldName().equals(":DYN_SQL")){
				dyn=rptField;
				break;
			}
		}
		// Without that field, the generated columns use right-side settings: align "2", width 133,
		// format "###,###,##0.00", both total flags "2".
		if(dyn==null){
			dyn=new RptField();
			dyn.setAlignType("2");
			dyn.setShowWidth(133);
			dyn.setShowFormat("###,###,##0.00");
			dyn.setRowTotalFlag("2");
			dyn.setColumnTotalFlag("2");
		}
		List<String> keyList=new ArrayList<String>();//获取key
		List<Double> valueList=new ArrayList<Double>();//获取value
		RptTitle rptTitle=chgRptInfo.getRptTitle();//报表标题属性
		// The text after the last ";" in the title is a query listing the dynamic headings;
		// without a ";", lastIndexOf gives -1 and the whole title is used, e.g. "Sales;select ..."
		// gives "select ...".
		int lastDot=rptTitle.getRptTitle().lastIndexOf(";");
		String titleSql=rptTitle.getRptTitle().substring(lastDot+1);
		List<Object> titleList=new ArrayList<Object>();
		titleSql=RptViewHelp.queryParamGet(titleSql, condList, titleList, true, ServletActionContext.getRequest().getParameterMap(), null);
		List<Map<String,Object>> titleRe=commonService.findBySql(rptSql.getConnDb(), titleSql, titleList.toArray());
		List<RptField> tmp=new ArrayList<RptField>();
		// A non-blank report SQL takes the SQL path; otherwise totals come from the stored
		// procedure.
		if(sql!=null && !"".equals(sql.trim())){//通过sql的方式
				// sqlArr[0] is the main query holding :DYN_SQL and sqlArr[1] is a
				// column-expression template with #KEY# markers; any title row requires both
				// parts.
				String[] sqlArr=sql.split(";");
				StringBuffer sb=new StringBuffer();
				int iseq=0;
				for(Map<String,Object> map : titleRe){
					RptField field=new RptField();
					RptFieldPK pk=new RptFieldPK();
					field.setId(pk);
					pk.setRptCode(rptCode);
					String val="";
					// Each title row starts from an unmodified copy of the template.
					String dynField=sqlArr[1];
					Iterator<String> iterator=map.keySet().iterator();
					// Every column of the row replaces its #KEY# marker with its value, and the
					// last column's value also fills #date_id#; val ends as the last column's
					// value.
					while(iterator.hasNext()){
						String key=iterator.next();
						Object obj=map.get(key);
						if(obj!=null){
							val=obj.toString();
						}else{
							val="";
						}
						// A value of "总计" gives the field code totalSum instead of DYNAn; the code
						// set in the last iteration is the one kept.
						if(!val.equals("总计")){
							if(!iterator.hasNext()){
								dynField=dynField.replaceAll("#date_id#", val);
							}
							dynField=dynField.replaceAll("#"+key+"#", val);
							pk.setFieldCode("DYNA"+iseq);
							field.setColumnTotalFlag("2");
						}else{//总计特殊处理
							pk.setFieldCode("totalSum");
							field.setColumnTotalFlag("2");
						}
					}
					// Every row adds "<expression> DYNAn," to the select text, so aliases run
					// DYNA0, DYNA1, ... in row order.
					sb.append(dynField).append(" DYNA").append(iseq).append(",");
					// The heading shown for the column is the last column value of the title row.
					field.setFieldName(val);
					field.setDataType("num");
					field.setAlignType(dyn.getAlignType());
					field.setShowWidth(dyn.getShowWidth());
					field.setShowFormat(dyn.getShowFormat());
					field.setRowTotalFlag(dyn.getRowTotalFlag());
					field.setColumnTotalFlag(dyn.getColumnTotalFlag());
					field.setFieldNote(dyn.getFieldNote());
					field.setBgColorFun(dyn.getBgColorFun());
					field.setFontColorFun(dyn.getFontColorFun());
					tmp.add(field);
					iseq++;
				}
				// With generated columns, the trailing comma is dropped and they replace :DYN_SQL;
				// with none, the regex removes ":DYN_SQL" together with its leading comma.
				if(sb.toString().length()>1){
					sb.delete(sb.length()-1, sb.length());
					sql=sqlArr[0].replace(":DYN_SQL",sb.toString());
				}else{
					sql=sqlArr[0].replaceAll(",\\s*:DYN_SQL",sb.toString());
				}
				//拼合后的字段列表
				for(RptField rptField : fl){
					if(!rptField.getFieldName().equals(":DYN_SQL")){
						fieldList.add(rptField);
					}else{
						dyn=rptField;
						fieldList.addAll(tmp);
					}
				}
				
				List<Object> objList=new ArrayList<Object>();
				sql=RptViewHelp.queryParamGet(sql, condList, objList, true, ServletActionContext.getRequest().getParameterMap() , null);
				Object[] objs=objList.toArray();
				StringBuffer sbSql=new StringBuffer("select ");
				boolean exists=false;
				// Summed fields are those whose lowercased type contains "num", "int" or "long"
				// and whose column-total flag is "2", e.g. "select sum(DYNA0) DYNA0,sum(QTY) QTY".
				for(RptField rptField : fieldList){
					String dataType=rptField.getDataType().toLowerCase();
					if((dataType.indexOf("num")>=0 || dataType.indexOf("int")>=0 || dataType.indexOf("long")>=0)
							&& "2".equals(rptField.getColumnTotalFlag())){//此处不考虑是否显示，只考虑是否进行合计
							String code=rptField.getId().getFieldCode();
							sbSql.append("sum(").append(code).append(") ").append(code).append(",");
							exists=true;
							keyList.add(rptField.getFieldName());
					}
				}
				// With no summable field the totals query is skipped and both lists stay empty.
				if(exists){
					sbSql.delete(sbSql.length()-1, sbSql.length());
					
					sbSql.append(" from (").append(sql).append(")");
					// keyList and valueList are paired by position, so this relies on the result
					// map iterating in select-list order; a null sum becomes 0.
					Map<String,Object> reMap=commonService.findMap(rptSql.getConnDb(), sbSql.toString(), objs);
					Iterator<String> iterator=reMap.keySet().iterator();
					while(iterator.hasNext()){
						String key=iterator.next();
						Object obj=reMap.get(key);
						if(obj==null){
							valueList.add(0D);
						}else{
							// Non-null totals must be BigDecimal; any other type throws
							// ClassCastException.
							valueList.add(((BigDecimal)obj).doubleValue());
						}
					}
				}
		}else{
			String[] values=RptViewHelp.extQueryProParam(condList,true);
			PageInfo page=new PageInfo(1L, 100000, 1);
			// The procedure receives the condition values from extQueryProParam in one page
			// request.
			List<String[]> list=commonService.findByProc(rptSql.getConnDb(), page, rptSql.getProcedureName(), values);
			if(list.size()>0){
				String[] data=list.get(list.size()-1);//最后一行为统计数据
				// i counts every field, not only summed ones, so data[i] is the column at that
				// field's position in the row.
				int i=0;
				for(RptField rptField : fl){
					String dataType=rptField.getDataType().toLowerCase();
					if((dataType.indexOf("num")>=0 || dataType.indexOf("int")>=0 || dataType.indexOf("long")>=0)
							&& "2".equals(rptField.getColumnTotalFlag())){
						keyList.add(rptField.getFieldName());
						valueList.add(Double.parseDouble(data[i]));
					}
					i++;
				}
			}
		}
		new ViewChart();
		// The keys and values are copied into arrays: one key per total and a single row of
		// values.
		String[] keys=new String[keyList.size()];
		int i=0;
		for(String s : keyList){
			keys[i++]=s;
		}
		double[][] data=new double[1][valueList.size()];
		i=0;
		for(Double value : valueList){
			data[0][i++]=value;
		}
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	
}

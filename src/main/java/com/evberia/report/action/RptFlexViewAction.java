/*
 * Serves a grid report built from cached report configuration, as a Struts2 action. execute
 * prepares the view page: the condition-form HTML, the init script, the confirm and adjust-account
 * info, and an editor table for modifiable cells. query, queryCell and exportXls all call extQuery
 * and differ only in output: HTML rows inside JSON, JSON cell descriptors, or an Excel file.
 * extQuery turns template cells into a row-by-column matrix, runs every dataset SQL with request
 * parameters, expands loop rows once per fetched record and evaluates formulas. dbSyn writes
 * edited cell text back and evicts the cached report, and confirm records a confirmation flag.
 * rptCode must be bound before any of these methods runs.
 */
package com.evberia.report.action;

import com.evberia.report.model.AdjustAccounts;
import com.evberia.report.model.AdjustAccountsPK;
import com.evberia.report.model.RptCfg;
import com.evberia.report.model.RptCondition;
import com.evberia.report.model.RptConditionSrc;
import com.evberia.report.model.RptConfirm;
import com.evberia.report.model.RptFlexDs;
import com.evberia.report.model.RptFlexNode;
import com.evberia.report.model.Staff;
import com.evberia.report.rpt.RptCache;
import com.evberia.report.rpt.RptInfo;
import com.evberia.report.rpt.exception.CustException;
import com.evberia.report.service.AdjustAccountsService;
import com.evberia.report.service.CommonService;
import com.evberia.report.service.LoginService;
import com.evberia.report.service.RptConfirmService;
import com.evberia.report.service.RptFlexNodeService;
import com.evberia.report.util.CacheHelp;
import com.evberia.report.util.Methods;
import com.evberia.report.util.PageInfo;
import com.evberia.report.util.XmlUtils;
import com.evberia.report.util.flex.FlexExcelFile;
import com.evberia.report.util.flex.FlexFieldAnsy;
import com.sdunicomsi.foundation.common.utils.DateUtil;

import java.io.IOException;
import java.io.PrintWriter;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletResponse;

import org.apache.struts2.ServletActionContext;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Controller;
import org.wltea.expression.ExpressionEvaluator;
import org.wltea.expression.datameta.Variable;

/**
 * Prototype scope gives each request its own instance, so the plain fields below safely carry
 * request input (rptCode, curPage, rptSid) and the results execute leaves for the view.
 */
@Controller
@Scope("prototype")
public class RptFlexViewAction extends BaseAction {
	/**
	 * Key for RptCache, RptConfirmService and AdjustAccounts lookups; every action method except
	 * confirm reads it.
	 */
	private String rptCode;
	private String reportName;
	/**
	 * Page number handed to PageInfo for every dataset; extQuery turns 0 into 1, and one page
	 * holds at most 1000 rows.
	 */
	private int curPage;
	/**
	 * Parsed as an Integer and used as the staff id when a cell formula is currentUserName.
	 */
	private String rptSid;
	
	/**
	 * Condition-form table rows built by execute and read by the view through getCondition.
	 */
	private String condition;
	/**
	 * Each condition's initFun joined with a ';' after each one.
	 */
	private String initJs;
	
	/**
	 * Editor table whose input ids are dbflexnode plus three-digit xpan plus three-digit ypan, the
	 * format dbSyn parses back.
	 */
	private String modifyActHtml;
	/**
	 * Stays null unless a RptConfirm record exists for rptCode.
	 */
	private String confirmFlag;
	
	@Autowired
	private RptFlexNodeService rptFlexNodeService;
	@Autowired
	private CommonService commonService;
	@Autowired
	private LoginService loginService;
	@Autowired
	private RptConfirmService rptConfirmService;
	@Autowired
	private AdjustAccountsService adjustAccountsService;
	/**
	 * Both are filled from the AdjustAccounts record in execute; frontRptCode stays "" when there
	 * is no record.
	 */
	private String adjustNodeName;
	private String frontRptCode = "";
	
	
	/**
	 * 期次报表信息修改同步
	 */
	@SuppressWarnings("rawtypes")
	public void dbSyn(){
		// Every parameter named dbflexnode... holds an edited cell: characters 10 to 12 give xpan
		// and the rest give ypan, matching toFixStr's padding. For example, dbflexnode003012
		// updates xpan 3, ypan 12. A shorter or non-numeric key throws into the catch; updates
		// already written stay, and no reply is sent.
		try{
			Map map = ServletActionContext.getRequest().getParameterMap();
			Iterator it = map.keySet().iterator();
			while(it.hasNext()){
				String key = (String) it.next();
				//只接收以dbflexnode开头的数据
				if(key.startsWith("dbflexnode")){
					Object[] obj = (Object[]) map.get(key);
					long xpan = Long.parseLong(key.substring(10,13));
					long ypan = Long.parseLong(key.substring(13));
					String val = RptViewHelp.ajax(obj[0].toString());
					//更新数据库
					rptFlexNodeService.update(rptCode,Long.valueOf(xpan),Long.valueOf(ypan),val);
					//remove掉缓存，重新构建
					CacheHelp.remove("rptInfo", rptCode);
				}		
			}		
			// Reached only when every key was handled; on an exception the stack trace is printed
			// and the response body stays empty.
			sendMsg("{\"success\":true}");
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * 提交数据口径
	 */
	@SuppressWarnings("rawtypes")
	public void confirm(){
		// Reads the report code from the rptCode request parameter rather than the field, and
		// saves a flag "1" record only when isExists reports none, so repeated calls add nothing.
		try{
			Map map = ServletActionContext.getRequest().getParameterMap();
			Iterator it = map.keySet().iterator();
			while(it.hasNext()){
				String key = (String) it.next();
				if(key.equals("rptCode")){
					String[] rptCode = (String[]) map.get(key);
					if(rptCode[0] != null){
						Boolean exists = rptConfirmService.isExists(rptCode[0]);
						if(!exists){
							RptConfirm rptConfirm = new RptConfirm();
							rptConfirm.setRptCode(rptCode[0]);
							rptConfirm.setFlag("1");
							rptConfirmService.save(rptConfirm);
						}
					}
				}		
			}		
			sendMsg("{\"success\":true}");
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Uses extQuery(false), so queryParamGet takes its non-ajax path; the file name comes from the
	 * same request parameters used for the data.
	 */
	public void exportXls(){
		List<RptFlexNode[]> re = extQuery(false);
		FlexExcelFile excel = new FlexExcelFile();
		RptInfo rptInfo = RptCache.getRptInfo(rptCode);
		RptCfg rptCfg = rptInfo.getRptCfg();
		List<RptCondition> condList = rptInfo.getCondList();
		String exportName = RptViewHelp.getExportName(rptCfg,condList,false,ServletActionContext.getRequest().getParameterMap());
		excel.exportFileWeb(re,exportName);
	}


	/**
	 * 查询需要解析公式返回
	 * @throws IOException 
	 * @throws CustException 
	 * 
	 */
	public void queryCell() throws IOException, CustException{
		// Emits a JSON array with one object per output row, and each cell gets a 1-based row
		// range and a 0-based column range. Example: the cell at rowIndex 2, col 3 with rowspan 2
		// and colspan 1 gives beginRow 2, endRow 3, beginCol 3, endCol 3.
		try{
			List<RptFlexNode[]> re = extQuery(true);
			
			boolean first = true;
			StringBuffer sb = new StringBuffer();
			sb.append("[\n");
			int rowIndex = 1;
			int rows = re.size();
			int maxCols = 0;
			for(RptFlexNode[] rptFlexNodes : re){
				sb.append("{\"rowIndex\":"+rowIndex+",\"rows\":[\n");
				int cols = rptFlexNodes.length;
				if(cols > maxCols){
					maxCols = cols;
				}
				for(int col = 0; col < cols; col++){
					RptFlexNode n = rptFlexNodes[col];
					sb.append("{");
					sb.append("\"beginRow\":"+rowIndex+",");
					// A rowspan or colspan of 0 or less is reported as covering just its own row
					// or column.
					if(n.getRowspan() > 0){
						sb.append("\"endRow\":"+(rowIndex+n.getRowspan() - 1)+",");
					}else{
						sb.append("\"endRow\":"+(rowIndex)+",");
					}
					sb.append("\"beginCol\":"+col+",");
					if(n.getColspan() > 0){
						sb.append("\"endCol\":"+(col+n.getColspan() - 1)+",");
					}else{
						sb.append("\"endCol\":"+(col)+",");
					}
					
					sb.append("\"border\":"+n.getShowBorder()+",");
					sb.append("\"align\":\""+n.getShowAlign()+"\",");
					sb.append("\"valign\":\""+n.getShowValign()+"\",");
					sb.append("\"height\":"+n.getShowHeight()+",");
					sb.append("\"fontWeight\":"+n.getShowFontWeight()+",");
					sb.append("\"fontSize\":"+n.getShowFontSize()+",");
					// Carriage returns are stripped so that only \n remains to be escaped below.
					String value = RptViewHelp.ajax(n.getText());
					if(value != null && !value.equals("")){
						value = value.replaceAll("\r", "");
					}
					// showFormat is a DecimalFormat pattern; the text must parse as a double,
					// otherwise the NumberFormatException ends in the error reply below.
					if(Methods.notNull(n.getShowFormat()) && Methods.notNull(value)){
						DecimalFormat df = new DecimalFormat(n.getShowFormat());
						value = df.format(Double.parseDouble(value));
					}
					// Backslashes are escaped first so the escapes added for quotes and newlines
					// are not doubled; a null value is written as the text null in quotes.
					sb.append("\"value\":\""+((value == null) ? value : value.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n"))+"\"" + ",");
					// With no configured width, the width is estimated as 10 per byte of the text
					// in the platform charset, so "Total" (5 bytes) gives 50; text containing 备注
					// gets width 0.
					int width = n.getShowWidth().intValue();
					if(width <= 0){
						if(value == null){
							value = "";
						}
						if(value.indexOf("备注")>= 0){
							value = "";
						}
						int len = value.getBytes().length;
						width = len * 10;
						sb.append("\"width\":"+width);
					}else{
						sb.append("\"width\":"+width);
					}
					sb.append("}");
					if(col < cols-1){
						sb.append(",\n");
					}else{
						sb.append("\n");
					}
				}
				sb.append("]}\n");
				// A comma separates row objects and is left out after the last one, where rowIndex
				// equals rows.
				if(rowIndex < rows){
					sb.append(",");
				}
				if(first){
					first = false;
				}
				rowIndex ++;
			}
			sb.append("]\n");
			String bodyStr = sb.toString();
			
			logger.info(bodyStr);
			// rows equals the number of output rows; cols is the widest row seen.
			sendMsg("{\"success\":true, \"msg\":"+bodyStr+",\"rows\":"+(rowIndex - 1)+",\"cols\":"+maxCols+"}");		
		}catch(Exception e){
			// The message is escaped with XmlUtils.escapeException and sent with
			// RptViewHelp.sendMsg, not the local sendMsg.
			StringBuffer sb = new StringBuffer();
			sb.append("查询出现异常：");
			XmlUtils.escapeException(sb,e.getMessage() + "\r");
			sb.append("请联系管理员！");
			RptViewHelp.sendMsg("{\"success\":false, \"msg\":\""+sb.toString()+"\"}");
			e.printStackTrace();
		}
	}	

	/**
	 * 查询并以HTML表格行返回
	 * @throws IOException 
	 * @throws CustException 
	 */
	public void query() throws IOException, CustException{
		// Only cells with nonzero rowspan and colspan become td elements; the others are the
		// positions a neighbour's span covers.
		try{
			List<RptFlexNode[]> re = extQuery(true);
			
			boolean first = true;
			StringBuffer sb = new StringBuffer();
			for(RptFlexNode[] rptFlexNodes : re){
				sb.append("<TR >");
				for(int j = 0; j < rptFlexNodes.length; j++){
					RptFlexNode n = rptFlexNodes[j];
					if(n.getColspan() != 0 && n.getRowspan() != 0){
						sb.append("<td rowspan='"+n.getRowspan()+"' colspan='"+n.getColspan()+"' "
								+this.getBorder(n.getShowBorder())
								+this.getAlign(n.getShowAlign())
								+this.getValign(n.getShowValign())
						);
						// Widths go only on the first output row, so column sizes come from that
						// row.
						if(first){
							sb.append(this.getWidth(n.getShowWidth()));
						}
						sb.append(this.getHeight(n.getShowHeight()));
						sb.append("  >");
						sb.append("<font style='"+this.getFontWeight(n.getShowFontWeight())+this.getFontSize(n.getShowFontSize())+"'>");
						String value = n.getText();
						if(Methods.notNull(n.getShowFormat()) && Methods.notNull(value)){
							DecimalFormat df = new DecimalFormat(n.getShowFormat());
							value = df.format(Double.parseDouble(value));
						}
						XmlUtils.escapeHtml(sb,value);
						sb.append("</font>");
						sb.append("</td>");
					}
				}
			
				sb.append("</TR>");
				if(first){
					first = false;
				}
			}
			
			String bodyStr = sb.toString();

			sendMsg("{\"success\":true, \"msg\":\""+bodyStr+"\"}");
		}catch(Exception e){
			StringBuffer sb = new StringBuffer();
			sb.append("查询出现异常：");
			XmlUtils.escapeException(sb,e.getMessage() + "\r");
			sb.append("请联系管理员！");
			RptViewHelp.sendMsg("{\"success\":false, \"msg\":\""+sb.toString()+"\"}");
			e.printStackTrace();
		}
	}
	

	/**
	 * 表达式解析
	 * @param ajax 是否是ajax传递参数
	 * @return
	 */
	@SuppressWarnings("unchecked")
	private List<RptFlexNode[]> extQuery(boolean ajax){
		//得到报表的配置信息
		RptInfo rptInfo = RptCache.getRptInfo(rptCode);
		// The last node in dataList sets the matrix size: its xpan is the column count and its
		// ypan the row count, so the list must end with the bottom-right cell. Example: last node
		// x=5, y=8 gives an 8×5 matrix, and node x=2, y=3 goes to nodes[2][1]. An empty list
		// throws.
		List<RptFlexNode> dataList = rptInfo.getDataList();
		RptFlexNode lastNode = dataList.get(dataList.size()-1);
		int col = lastNode.getXpan().intValue();
		int row = lastNode.getYpan().intValue();
		// Every slot must receive a node, because the loops below call getText on each
		// nodes[i][j].
		RptFlexNode[][] nodes = new RptFlexNode[row][col];
		//把数据插入到矩阵
		for(RptFlexNode node : dataList){
			//跳过xpan或ypan为0的节点
			if(node.getXpan().longValue() != 0 && node.getYpan().longValue() != 0){
				nodes[node.getYpan().intValue()-1][node.getXpan().intValue()-1] = node;
			}
		}
		
		// Each dataset's SQL passes through queryParamGet, which gathers bind values from the
		// request into objList. It is counted and then fetched as one page of 1000 rows, stored
		// under its dsCode.
		List<RptFlexDs> dsList = rptInfo.getDsList();
		List<RptFlexNode[]>re = new ArrayList<RptFlexNode[]>();
		PageInfo page = null;
		Map<String, List<Map<String,Object>>> dsMap = new HashMap<String, List<Map<String,Object>>>();

		List<RptCondition> condList = rptInfo.getCondList();
		Map paramMap = ServletActionContext.getRequest().getParameterMap();
		//查询数据集
		for(RptFlexDs ds : dsList){
			String sql = ds.getRptSql();
			List<Object> objList = new ArrayList<Object>();
			sql = RptViewHelp.queryParamGet(sql,condList,objList,ajax,paramMap,null);
			Object[] objs = objList.toArray();
			long rowCount = commonService.getCountRow(ds.getExecDs(),sql,objs);
			if(curPage == 0){
				curPage = 1;
			}
			page = new PageInfo(rowCount, 1000, curPage);
			List<Map<String, Object>> list = commonService.findPageBySql(ds.getExecDs(),page, sql,objs);
			//每个数据源只能返回1000条
			dsMap.put(ds.getDsCode(), list);
		}
		
		//对每一个格子进行判断，独立还是循环
		int i = 0;
		// Each template row is classified cell by cell: "=" with "#" is a loop cell (type 1), "="
		// with "[" is a summary (2), any other "=" is a formula (3), and the rest are static (0).
		// maxRow becomes the largest fetched size among the datasets that loop cells use. For
		// example, datasets of 3 and 5 rows give 5 output rows.
		while (i < row){
			boolean xunhuan = false;
			int maxRow = 0;
			for(int j = 0; j < col; j++){
				RptFlexNode n = nodes[i][j];
				String text = n.getText();
				if(text !=  null && text.startsWith("=") && text.contains("#")){
					Object[] dss = FlexFieldAnsy.ansyStrXun(text);
					String expre = (String)dss[0];
					n.setExpress(expre);
					List<String[]> dsColList = (List<String[]>) dss[1];
					for(String[] strings : dsColList){
						String ds = strings[0];
						// Each dataset code parsed from a loop cell must be a dsCode that was
						// queried, or dsMap.get returns null.
						int size = dsMap.get(ds).size();
						if(size > maxRow){
							maxRow = size;
						}
					}
					n.setDsColList(dsColList);
					xunhuan = true;	//是循环
					n.setType(1);
				}else if(text != null && text.startsWith("=") && text.contains("[")){			 //合计单元格
					n.setType(2);
				}else if(text != null && text.startsWith("=")){		//计算单元格
					n.setType(3);
				}else{	//静态单元格
					n.setType(0);
				}
			}//列的循环结束
			// A loop row whose datasets all came back empty produces no output rows; the template
			// row is dropped.
			if(xunhuan && maxRow == 0){
				i++;
				continue;
			}
			// A row without loop cells is emitted exactly once.
			if(!xunhuan){
				maxRow = 1;
			}
			boolean first = true;
			// Each output row k gets fresh RptFlexNode copies of the template cells via
			// Methods.copyProperties, so expanded rows are built separately.
			for(int k = 0; k < maxRow; k++){
				RptFlexNode[] arr = new RptFlexNode[col];
				re.add(arr);
				
				for(int j1 = 0; j1 < col; j1++){
					RptFlexNode n = nodes[i][j1];
					String text = n.getText();
					if(n.getType() == 1){
						List<String[]> tl = n.getDsColList();
						List<Variable> variables = new ArrayList<Variable>();
						arr[j1] = new RptFlexNode();
						Methods.copyProperties(n,arr[j1]);
						// Every request parameter's first value becomes a variable under the
						// parameter name; then each referenced column from record k is added under
						// its alias. Past a dataset's end, the alias is bound to null.
						Iterator it = paramMap.keySet().iterator();
						while(it.hasNext()){
							String variable = (String) it.next();
							Object[] paramValues = (Object[])paramMap.get(variable);
							variables.add(Variable.createVariable(variable, RptViewHelp.ajax(paramValues[0].toString())));
						}
						for(String[] strs : tl){
							String ds = strs[0];
							String column = strs[1];
							String alias = strs[2];
							List<Map<String, Object>> list = dsMap.get(ds);
							int size = list.size();
							Object val;
							if(k < size){
								val = list.get(k).get(column);
							}else{
								val = null;
							}
							variables.add(Variable.createVariable(alias, val));
						}
						Object obj = ExpressionEvaluator.evaluate(n.getExpress(),variables);
						arr[j1].setText((obj != null) ? obj.toString() : "");
					}else if(n.getType() == 2){
						arr[j1] = new RptFlexNode();
						Methods.copyProperties(n,arr[j1]);
						if(text != null && text.startsWith("=")){
							if(text.contains("[")){	//合计函数 需要特别处理
								Object[] objs = FlexFieldAnsy.ansyStr(text);
								List<Variable> variables = new ArrayList<Variable>();
								Iterator it = paramMap.keySet().iterator();
								while(it.hasNext()){
									String variable = (String) it.next();
									Object[] paramValues = (Object[])paramMap.get(variable);
									variables.add(Variable.createVariable(variable, RptViewHelp.ajax(paramValues[0].toString())));
								}
								List<String[]> list = (List<String[]>) objs[1];
								for(String[] srr : list){
									for(RptFlexDs dstmp : dsList){
										if(dstmp.getDsCode().equals(srr[2].trim())){
											List<Map<String, Object>> mapList = dsMap.get(dstmp.getDsCode());
											if(mapList == null){
												continue;
											}
											BigDecimal total = new BigDecimal(0);
											for(Map<String, Object> map : mapList){
												BigDecimal b1 = (BigDecimal)map.get(srr[3]);
												if(b1==null)	continue;
												total = total.add(b1);
											}
											variables.add(Variable.createVariable(srr[1], total.doubleValue()));
											break;
										}
									}
								}
								Object obj = ExpressionEvaluator.evaluate(objs[0].toString(),variables);
								arr[j1].setText((obj != null) ? obj.toString() : "");
							}else{
								Object[] objs = FlexFieldAnsy.ansyStr(text);
								List<Variable> variables = new ArrayList<Variable>();
								Object obj = ExpressionEvaluator.evaluate(objs[0].toString(),variables);
								arr[j1].setText((obj != null) ? obj.toString() : "");
							}
						}else{
							arr[j1].setText(text);
						}
					}else{
						arr[j1] = new RptFlexNode();
						Methods.copyProperties(n,arr[j1]);
						if(text != null && text.startsWith("=")){
							text = text.substring(1);
							if(text.equals("currentUserName")){
								Staff staff = loginService.getById(new Integer(rptSid));
								arr[j1].setText(staff.getStaffName());
							}else if(text.equals("currentDate")){
								arr[j1].setText(DateUtil.getTime("yyyy-MM-dd"));
							}else{
								List<Variable> variables = new ArrayList<Variable>();
								Iterator it = paramMap.keySet().iterator();
								while(it.hasNext()){
									String variable = (String) it.next();
									Object[] paramValues = (Object[])paramMap.get(variable);
									variables.add(Variable.createVariable(variable, RptViewHelp.ajax(paramValues[0].toString())));
								}
								Object obj = ExpressionEvaluator.evaluate(text,variables);
								arr[j1].setText((obj != null) ? obj.toString() : "");
							}
						}
					}
					
					if(xunhuan && (n.getType() == 0 || n.getType() == 3)){
						if(first){
							arr[j1].setRowspan(new Long(0));
						}else{
							arr[j1].setRowspan(new Long(0));
						}
					}
					// Spans are copied from the template, so every expanded copy of a loop row
					// carries the template's rowspan and colspan.
					arr[j1].setRowspan(n.getRowspan());
					arr[j1].setColspan(n.getColspan());
				}//列循环结束
				if(first){
					first = false;
				}
			}
			i++;
		}
		return re;
	}
	
	/**
	 * Each helper returns an attribute or style fragment, or "" when the value is unset, null or
	 * zero, so callers can always concatenate.
	 */
	private String getValign(String valign){
		if(Methods.notNull(valign)){
			return " valign='"+valign+"' ";
		}else{
			return"";
		}
	}
	

	private String getHeight(Float height) {
		if(height != null && height.floatValue() != 0){
			return " height='"+height+"px' ";
		}else{
			return "";
		}
	}
	
	private String getWidth(Float width) {
		if(width != null && width.floatValue() != 0){
			return " width='"+width+"px' ";
		}else{
			return "";
		}
	}
	
	private String getAlign(String align){
		if(Methods.notNull(align)){
			return " align='"+align+"' ";
		}else{
			return "";
		}
	}
	
	private String getFontSize(Long fontSize) {
		if(fontSize != null && fontSize.longValue() != 0){
			return "font-size:"+fontSize+"px;";
		}else{
			return "";
		}
	}


	/**
	 * Only the value "1" gives bold; any other value, null included, gives no style.
	 */
	private String getFontWeight(String fontWeight) {
		if("1".equals(fontWeight)){
			return "font-weight:bold;";
		}else{
			return "";
		}
	}


	/**
	 * Only "1" attaches the tdborder CSS class.
	 */
	private String getBorder(String border){
		if("1".equals(border)){
			return " class='tdborder' ";
		}else{
			return "";
		}
	}

	/**
	 * 发送消息
	 * @param content
	 * @throws IOException
	 */
	private void sendMsg(String content) throws IOException{
		// Writes with UTF-8 encoding and closes the writer, so each action method can send only
		// one reply; no content type is set here.
		HttpServletResponse response = ServletActionContext.getResponse();
		response.setCharacterEncoding("utf8");
		PrintWriter out = response.getWriter();
		out.print(content);
		out.flush();
		out.close();
	}

	@Override
	public String execute(){
		RptInfo rptInfo = RptCache.getRptInfo(rptCode);
		// confirmFlag stays null when the report has no confirmation record.
		RptConfirm rptConfirm = rptConfirmService.getById(rptCode);
		if(rptConfirm != null){
			this.setConfirmFlag(rptConfirm.getFlag());
		}
		// The key is filled only with curRptCode.
		AdjustAccountsPK aid = new AdjustAccountsPK();
		aid.setCurRptCode(rptCode);
		AdjustAccounts adjustAccounts = adjustAccountsService.getById(aid);
		if (adjustAccounts != null) {
			adjustNodeName  = adjustAccounts.getCurNodeName();
			frontRptCode = adjustAccounts.getFrontRptCode();
		}
		List<RptCondition> condList = rptInfo.getCondList();
		// i counts grid columns used in the current form row of six. A condition takes a label
		// cell plus cols value cells; a <tr> opens when i%6 is 0 and closes once i reaches a
		// multiple of 6. Example: cols 2 then cols 2 gives i=3, then i=6, closing the row.
		int i = 0;
		StringBuffer initFun = new StringBuffer();
		StringBuffer sb = new StringBuffer();
		for(RptCondition cond : condList){
			// Hidden type-6 conditions sit outside the grid and do not advance i.
			if("6".equals(cond.getCondType())){
				sb.append("<input type='hidden' name='"+cond.getId().getCondCode()+"' " +
						  "id='"+cond.getId().getCondCode()+"'"
						  );
				
				sb.append(" "+Methods.nvl(cond.getInnerHtml())+" />");
				continue;
			}
			if((i)%6 == 0){
				sb.append("<tr>");
			}
			sb.append("<td class='tdLabel'>");
			// Type 7 keeps an empty label cell but still takes its column.
			if(!"7".equals(cond.getCondType())){
				sb.append(cond.getCondName()+"：");
			}
			sb.append("</td>");
			// A null or empty condCols means 1; any other value must be an integer.
			int cols = Integer.parseInt((cond.getCondCols()==null||"".equals(cond.getCondCols()))?"1":cond.getCondCols());
			sb.append("<td class='tdValue' colspan='"+cols+"' >");
			if(cond.getInitFun() != null){
				initFun.append(cond.getInitFun()+";");
			}
			// Type 1 is a text input; javaType "4" adds the easyui datebox class.
			if("1".equals(cond.getCondType())){
				sb.append("<input type='text' name='"+cond.getId().getCondCode()+"' " +
						  "id='"+cond.getId().getCondCode()+"'"
				);

				if(cond.getJavaType().equals("4")){
					sb.append(" class='easyui-datebox'");
				}
				sb.append(" "+Methods.nvl(cond.getInnerHtml())+" />");
			}else if("2".equals(cond.getCondType()) || "3".equals(cond.getCondType())){
				sb.append("<select name='"+cond.getId().getCondCode()+"' " +
						"id='"+cond.getId().getCondCode()+"' "
				);
				sb.append(" "+Methods.nvl(cond.getInnerHtml())+" ");
				if("3".equals(cond.getCondType())){
					sb.append(" multiple='true' size='5' ");
				}
				sb.append(
				">"
				);
				String srcCode = cond.getSrcCode();
				if(srcCode != null){
					List<Map<String, Object>> list = extRptCondList(cond,false);
					//是否要增加全部？
					if("2".equals(cond.getAddAllFlag())){
						sb.append("<option value='%'>全部</option>");
					}else if("3".equals(cond.getAddAllFlag())){
						sb.append("<option value=''>全部</option>");
					}
					for(Map<String, Object> map : list){
						sb.append("<option value='");
						XmlUtils.escape(sb,Methods.nvl(map.get("value")));
						sb.append("'>");
						XmlUtils.escape(sb,Methods.nvl(map.get("label")));
						sb.append("</option>");
					}
				}
				sb.append("</select>");
			}else if("4".equals(cond.getCondType())){
				List<Map<String, Object>> list = extRptCondList(cond,false);
				for(Map<String, Object> map : list){
					sb.append("<input type='checkbox' value='");
					XmlUtils.escape(sb,Methods.nvl(map.get("value")));
					sb.append("' name='"+cond.getId().getCondCode()+"' />");
					XmlUtils.escape(sb,Methods.nvl(map.get("label")));
				}
			}else if("5".equals(cond.getCondType())){
				List<Map<String, Object>> list = extRptCondList(cond,false);
				for(Map<String, Object> map : list){
					sb.append("<input type='radio' value='");
					XmlUtils.escape(sb,Methods.nvl(map.get("value")));
					sb.append("' name='"+cond.getId().getCondCode()+"' />");
					XmlUtils.escape(sb,Methods.nvl(map.get("label")));
				}
			}else if("8".equals(cond.getCondType())){
				String provinceId = rptInfo.getRptCfg().getProvinceId();
				if(provinceId.equals("")){
					//未配置省份时使用默认编码
					provinceId = "11";
				}
				//条件类型8：按省份最大已出帐期生成帐期选择
				StringBuffer sql = new StringBuffer();
				// Takes the largest bill cycle with status 2 for the province.
				sql.append("SELECT MAX(BILL_CYCLE_SEQ) as BC");
				sql.append(" FROM T_BILL_CYCLE");
				sql.append(" WHERE STATUS = 2");
				sql.append(" AND PROVINCE_ID=");
				sql.append(provinceId);

				final long maxBillCycle = commonService.findLong("dataSource",sql.toString(),new Object[0]);
				Calendar c = Calendar.getInstance();
				final int year = c.get(Calendar.YEAR);
				final String bc = maxBillCycle+"";
				int cur_year = year;
				int cur_month = c.get(Calendar.MONTH)+1;
				// A six-digit result splits into a four-digit year and a two-digit month; any
				// other length leaves the current year and month selected.
				if(bc.length()==6){
					cur_year = Integer.parseInt(bc.substring(0,4));
					cur_month = Integer.parseInt(bc.substring(4));
				}
				sb.append("<select ");
				sb.append("id='"+cond.getId().getCondCode()+".year'");
				sb.append(" onchange='doBillCycleYear(this);' ");
				sb.append("style='width:65px'>");
				// The year list runs from three years ago to the current year, four options in
				// all.
				final int endYear =year - 3;
				for(int _y = endYear; _y <= year; _y++){
					sb.append("<option value='");
					XmlUtils.escape(sb,Methods.nvl(_y));
					sb.append("'");
					if(cur_year ==_y){
						sb.append(" selected='true'");
					}
					sb.append(">");
					XmlUtils.escape(sb,Methods.nvl(_y));
					sb.append("</option>");
				}
				sb.append("</select>");
				sb.append("年");
				sb.append("<select ");
				sb.append("id='"+cond.getId().getCondCode()+".month'");
				sb.append(" onchange='doBillCycleMonth(this);' ");
				sb.append("style='width:65px'>");
				String _mm = "";
				for(int _m = 1; _m <= 12; _m++){
					if(_m < 10){
						_mm = "0"+_m;
					}else{
						_mm = _m+"";
					}
					sb.append("<option value='");
					XmlUtils.escape(sb,Methods.nvl(_mm));
					sb.append("'");
					if(cur_month == _m){
						sb.append(" selected='true'");
					}
					sb.append(">");
					XmlUtils.escape(sb,Methods.nvl(_mm));
					sb.append("</option>");
				}
				sb.append("</select>");
				sb.append("月");
				sb.append("<input type='hidden' name='"+cond.getId().getCondCode()+"' " +
				  "id='"+cond.getId().getCondCode()+"'");
				// The hidden field holds the year followed by a zero-padded month, so month 7
				// becomes 07 after the year.
				sb.append(" value='" + cur_year + (cur_month<10?"0":"") + cur_month + "' />");
			}
			sb.append("</td>");
			// The +1 counts the label cell next to the cols value cells.
			i = i+cols+1;
			if(i%6 == 0){
				sb.append("</tr>");
			}
		}
		initJs = initFun.toString();
		// Closes a final form row that did not fill all six columns.
		if(i%6 != 0){
			sb.append("</tr>");
		}
		condition = sb.toString();

		List<RptFlexNode> nodeList = rptInfo.getModifyList();
		sb = new StringBuffer("<table>");
		for(Iterator iterator = nodeList.iterator();iterator.hasNext();){
			RptFlexNode node = (RptFlexNode)iterator.next();
			sb.append("<tr><td class=tdValue>");
			// The id must match the format dbSyn parses; the update button appears only on the
			// last row.
			String id = "dbflexnode" + toFixStr(node.getXpan()) + toFixStr(node.getYpan());
			sb.append(node.getNodeRemark());
			sb.append("</td><td>");
			sb.append("<input id='"+id+"' name='"+id+"' " +
					"maxlength='600' size='70' value='");
			XmlUtils.escape(sb,node.getText());
			sb.append("'/>");
			sb.append("</td>");
			if(iterator.hasNext()){
				sb.append("<td></td>");
			}else{
				sb.append("<td><button onclick=\"dbSyn()\"> 更 新  </button></td>");
			}
			sb.append("</tr>");
		}
		sb.append("</table>");
		this.setModifyActHtml(sb.toString());
		
		return "rptFlexView";
	}

	
	
	/**
	 * Left-pads to three digits, so 7 gives "007" and null gives "000"; values over 999 keep all
	 * their digits, so 1234 stays "1234".
	 */
	private String toFixStr(Long xpan) {
		if(xpan == null){
			return "000";
		}
		String tmp = xpan.toString();
		int len = tmp.length();
		while(len < 3){
			len++;
			tmp = "0"+tmp;
		}
		return tmp;
	}

	/**
	 * Finds the source SQL by srcCode and binds it with queryParamGet against the report's
	 * conditions and the current request, then runs it on "dataSource". Callers read the "value"
	 * and "label" keys of each row.
	 */
	private List<Map<String, Object>> extRptCondList(RptCondition cond,boolean ajax) {
		RptConditionSrc src = RptCache.getCondSrc(cond.getSrcCode());
		String sql = src.getSrcSql();
		RptInfo rptInfo = RptCache.getRptInfo(rptCode);
		List<RptCondition> condList = rptInfo.getCondList();
		List<Object> objList = new ArrayList<Object>();
		sql = RptViewHelp.queryParamGet(sql,condList,objList,ajax,ServletActionContext.getRequest().getParameterMap(),null);
		List<Map<String, Object>> re = commonService.findBySql("dataSource",sql,objList.toArray());
		return  re;
	}

	/**
	 * Setters let Struts bind request parameters such as rptCode, curPage and rptSid; getters
	 * expose what execute built to the rptFlexView result.
	 */
	public String getRptCode() {
		return rptCode;
	}

	public void setRptCode(String rptCode) {
		this.rptCode = rptCode;
	}

	public String getReportName() {
		return reportName;
	}

	public void setReportName(String reportName) {
		this.reportName = reportName;
	}

	public int getCurPage() {
		return curPage;
	}

	public void setCurPage(int curPage) {
		this.curPage = curPage;
	}

	public String getRptSid() {
		return rptSid;
	}

	public void setRptSid(String rptSid) {
		this.rptSid = rptSid;
	}

	public String getCondition() {
		return condition;
	}

	public void setCondition(String condition) {
		this.condition = condition;
	}

	public String getInitJs() {
		return initJs;
	}

	public void setInitJs(String initJs) {
		this.initJs = initJs;
	}

	public String getModifyActHtml() {
		return modifyActHtml;
	}

	public void setModifyActHtml(String modifyActHtml) {
		this.modifyActHtml = modifyActHtml;
	}


	public String getConfirmFlag() {
		return confirmFlag;
	}


	public void setConfirmFlag(String confirmFlag) {
		this.confirmFlag = confirmFlag;
	}


	public String getAdjustNodeName() {
		return adjustNodeName;
	}


	public void setAdjustNodeName(String adjustNodeName) {
		this.adjustNodeName = adjustNodeName;
	}

	public String getFrontRptCode() {
		return frontRptCode;
	}

	public void setFrontRptCode(String frontRptCode) {
		this.frontRptCode = frontRptCode;
	}
	
}

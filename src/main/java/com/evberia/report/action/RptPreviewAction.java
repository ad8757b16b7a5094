/*
 * Serves the report preview screen and its exports: from the cached report configuration
 * (RptCache) it builds the HTML condition form, returns grid column metadata and paged data as
 * JSON, and writes PDF, CSV, Excel, text and FTP exports. Request parameters reach the instance
 * through its setters, and the Spring prototype scope gives each lookup its own instance to hold
 * that per-request state. execute calls initCondition, which fills condition, initJs and
 * qryValidaJs for the "rptPreview" view. Exports resolve a related report code with getRelRptCode,
 * then fetch rows by SQL or stored procedure through extBodyQueryAll, extQueryBodyData or
 * extQueryBodyDataDyn. extTotalSum may append a total row and sets totalFlag, which the
 * row-conversion loops read afterwards, so it must run before them.
 */
package com.evberia.report.action;

import com.evberia.report.model.RptByRpt;
import com.evberia.report.model.RptCfg;
import com.evberia.report.model.RptCondition;
import com.evberia.report.model.RptConditionSrc;
import com.evberia.report.model.RptField;
import com.evberia.report.model.RptFieldPK;
import com.evberia.report.model.RptImXlsConType;
import com.evberia.report.model.RptImXlsSetting;
import com.evberia.report.model.RptPreview;
import com.evberia.report.model.RptSql;
import com.evberia.report.model.RptTitle;
import com.evberia.report.model.Staff;
import com.evberia.report.rpt.RptCache;
import com.evberia.report.rpt.RptInfo;
import com.evberia.report.rpt.exception.CustException;
import com.evberia.report.service.CommonService;
import com.evberia.report.service.LoginService;
import com.evberia.report.service.RptByRptService;
import com.evberia.report.service.RptCondRelService;
import com.evberia.report.service.RptFieldService;
import com.evberia.report.service.RptPreviewService;
import com.evberia.report.service.RptViewService;
import com.evberia.report.util.CacheHelp;
import com.evberia.report.util.Methods;
import com.evberia.report.util.PageInfo;
import com.evberia.report.util.XmlUtils;
import com.evberia.report.util.export.ExportFile;
import com.evberia.report.util.export.ExportFileFactory;
import com.evberia.report.util.rptView.CellBodyData;
import com.evberia.report.util.rptView.CellTitleData;
import com.evberia.report.util.rptView.CsvFile;
import com.evberia.report.util.rptView.ITextFile;
import com.evberia.report.util.rptView.RptViewGraphInfo;
import com.evberia.report.util.rptView.RptViewHtml;
import com.evberia.report.util.rptView.SpanProc;
import com.evberia.report.utils.JsonUtil;
import com.evberia.report.utils.ResponseUtil;
import com.opensymphony.xwork2.ActionContext;
import com.opensymphony.xwork2.ActionSupport;

import java.io.IOException;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts2.ServletActionContext;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Controller;

/**
 * 报表预览
 * 
 * */
@Controller
@Scope(value="prototype")
public class RptPreviewAction extends ActionSupport {
    private static final long serialVersionUID = -3026062494909079455L;
    private static Log logger = LogFactory.getLog(RptPreviewAction.class);

    /**
     * Spring injects these services; the fields are never assigned anywhere in this class.
     */
    @Autowired
    private RptPreviewService rptPreviewService;
    
    @Autowired
    private LoginService loginService;

    @Autowired
    private CommonService commonService;
    
    @Autowired
    private RptViewService rptViewService;
    
    @Autowired
    private RptByRptService rptByRptService;
    
    @Autowired
    private RptCondRelService rptCondRelService;
    
    @Autowired
    private RptFieldService rptFieldService;

    /**
     * Report code from the request. findByCondition passes the raw value to the service, then
     * keeps only the part before the first comma, so later calls in that method see a single code.
     */
    private String rptCode;
    
    /**
     * Province id that findCityByProviceId uses to look up cities.
     */
    private String proviceId;
    
    /**
     * When non-empty, it takes precedence over the session's staffId in initCondition and
     * exportXls. byRptIframe also forwards it in every child iframe URL.
     */
    private String rptSid;//报表建设人工号
    
    private String inCode;
    
    /**
     * findAll overwrites it with the fixed page-size choices before sending it to the client.
     */
    private String[] recordList;
    
    /**
     * Page number and page size, passed unchanged as strings to the paging service in
     * findByCondition.
     */
    private String page;
    
    private String rows;
    
    private RptPreview rptPreview;
    
    /**
     * Field codes of columns whose cells are merged, copied from the service's "mergeList" rows by
     * findByCondition and findAll.
     */
    private String[] mergeFieldArray;

    /**
     * initCondition fills it with the table rows of the form, and the view reads it through
     * getCondition.
     */
    private String condition;// 查询条件，jsp参数

    private String condValue;
    
    private String city;
    
    /**
     * Each condition's init function followed by ';', concatenated by initCondition.
     */
    private String initJs;

    /**
     * One snippet per condition of the form re=<check>; if(!re) return false;, so the first
     * failing check stops the submit script.
     */
    private String qryValidaJs;
    
    /**
     * extTotalSum resets it on each call and sets it when it appends a total row. The body loops
     * check it to keep the first cell of the last row as unformatted text.
     */
    private boolean totalFlag;
    
    /**
     * When findType is "02", the text input of the objectid condition is prefilled with
     * conObjectid and its hidden input with conObjectname.
     */
    private String conObjectname;
    
    private String findType;
    private String conObjectid;
    
    public String getConObjectname() {
        return conObjectname;
    }

    public void setConObjectname(String conObjectname) {
        this.conObjectname = conObjectname;
    }

    public String getConObjectid() {
        return conObjectid;
    }

    public void setConObjectid(String conObjectid) {
        this.conObjectid = conObjectid;
    }

    public String getFindType() {
        return findType;
    }

    public void setFindType(String findType) {
        this.findType = findType;
    }

    /**
     * 根据省份id查询对应的城市，以json输出
     * @return
     */
    public String findCityByProviceId(){
    	 // The city rows become a JSON array written straight to the response. Returning null
    	 // tells Struts2 to render no result page.
    	 HttpServletResponse response = ServletActionContext.getResponse();
    	 List<Map<String,Object>> cityList=null;
    	 //查询出城市
    	 cityList=rptPreviewService.findCityByProviceId(proviceId);
    	 String jsonOptions=JsonUtil.getJsonString4List(cityList);
    	 try {
			ResponseUtil.writeOutJson(response, jsonOptions);
		} catch (IOException e) {
			e.printStackTrace();
		}
    	 return null;
    }
    
    public void exportTxt(){
    	rptViewService.exportTxt(rptCode);
    }
    
    /**
     * The service returns a message string, and RptViewHelp.sendMsg passes it on to the caller.
     */
    public void sendFileFtp() throws CustException{
    	String re = rptViewService.sendFileFtp(rptCode);
    	RptViewHelp.sendMsg(re);
    }
    
    public void exportTmpXls(){
    	rptViewService.exportTmpXls(rptCode);
    }

    @Override
    public String execute() {
        // The "rptPreview" result is returned whether or not form building succeeded, so the view
        // may see condition, initJs or qryValidaJs still null.
        try {
        	//初始化条件参数
            initCondition();
        } catch (CustException e) {
            e.printStackTrace();
        }
        return "rptPreview";
    }

    public String returnPreview(){
    	return "returnPreview";
    }

    public String findByCondition() {
        try {
            HttpServletRequest request = ServletActionContext.getRequest();
            // The session "user" map supplies the data scope (datastr) and role (roletype). The
            // service uses them to restrict the rows; a missing user map throws and ends in the
            // catch below.
            Map mapUser = (Map)request.getSession().getAttribute("user");
            String nodeidOrProvid = mapUser.get("datastr").toString();
            String roleid = mapUser.get("roletype").toString();
            // The service returns one map with the lists dataList, total and mergeList.
            Map<String,List> map = rptPreviewService.findByCondition(rptCode, rptPreview,page,rows, nodeidOrProvid, roleid);
            List dataList = map.get("dataList");
            List totalList = map.get("total");
            List mergeList = map.get("mergeList");
            mergeFieldArray = new String[mergeList.size()];
            int i = 0;
            for(Iterator iterator = mergeList.iterator();iterator.hasNext();){
        		Map<String,Object> fieldNameMap = (Map<String,Object>) iterator.next();
        		mergeFieldArray[i] = fieldNameMap.get("field_code").toString();
        		i++;
        	}
            String totalString = "0";
            // The count is read from the last element of the total list; an empty list leaves "0".
            for(Iterator iterator = totalList.iterator();iterator.hasNext();){
            	totalString = iterator.next().toString();
            }
            rptCode = rptCode.split(",")[0];
            // The numeric fields of the report, which get a footer row of averages and sums.
            List<Map<String,Object>> list = rptFieldService.findByType(rptCode);
            List list2= new ArrayList();
            if(list!=null&&!list.isEmpty()){
            	String str="";
            	// Each field adds an avg and a sum column with positional aliases. For fields qty
            	// and amt the string becomes "avg(qty) avg0,sum(qty) sum0,avg(amt) avg1,sum(amt)
            	// sum1,".
            	for(int y=0;y<list.size();y++){
                	Map<String,Object> mapCode= list.get(y);
                	String code= mapCode.get("field_code").toString();
                	str+="avg("+code+") avg"+y+","+"sum("+code+") sum"+y+",";
                }
            	// Drops the trailing comma. The loop above ensures the string is non-empty
            	// whenever this line runs.
            	str= str.substring(0,str.length()-1);
            	list2=rptPreviewService.findAvgSum(str,list,rptCode);
            }
            JsonUtil.getJsonString4List(dataList);
            // Response object with total (parsed as an int, so a non-numeric count throws), rows
            // and footer.
            Map<String, Object> map2 = new HashMap<String, Object>();
            map2.put("total", Integer.parseInt(totalString));
            map2.put("rows", dataList);
            map2.put("footer", list2);
            String jsonMap= JsonUtil.getJsonString4Map(map2);
            HttpServletResponse response = ServletActionContext.getResponse();
            ResponseUtil.writeOutJson(response, jsonMap);
        } catch (Exception e) {
			e.printStackTrace();
		}
        return null;
	}
    
    public String findAll(){
    	Map<String,List> map = null;
    	try {
			// On a RuntimeException map stays null, and the first map.get below then throws out of
			// the method.
			map = rptPreviewService.findAll(rptCode);
		} catch (RuntimeException e) {
			e.printStackTrace();
		}
    	List mergeList = map.get("mergeList");
    	mergeFieldArray = new String[mergeList.size()];
    	int i = 0;
    	for(Iterator iterator = mergeList.iterator();iterator.hasNext();){
    		Map<String,Object> fieldNameMap = (Map<String,Object>) iterator.next();
    		mergeFieldArray[i] = fieldNameMap.get("field_code").toString();
    		i++;
    	}
    	//查询出报表名
    	List titleList = map.get("titleList");
    	String titleName = "";
    	// If several title rows come back, the name from the last one is used.
    	for(Iterator iterator = titleList.iterator();iterator.hasNext();){
    		Map<String,Object> titleMap = (Map<String,Object>) iterator.next();
    		titleName = (String) titleMap.get("rpt_name");
    	}
    	//查询出字段名
    	List fieldList = map.get("fieldList");
    	List fieldList2 = new ArrayList();
    	String fieldCode = "";
    	String fieldName = "";
    	BigDecimal fieldWidth = new BigDecimal(0);
    	int sumWidth = 0;
    	// Each field becomes a column-definition object literal, and sumWidth adds up the integer
    	// widths. Fields a (width 80) and b (width 120) give
    	// {field:'a',title:...,width:80,align:'center'} and {...width:120...}, and sumWidth is
    	// 200.
    	for(Iterator iterator = fieldList.iterator();iterator.hasNext();){
    		Map<String,Object> fieldMap = (Map<String,Object>) iterator.next();
			fieldCode = (String) fieldMap.get("field_code");
			fieldName = (String) fieldMap.get("field_name");
			fieldWidth = (BigDecimal) fieldMap.get("show_width");
			sumWidth += fieldWidth.intValue();
			String fieldJson = "{field:'"+fieldCode+"',title:'"+fieldName+"',width:"+fieldWidth+",align:'center'}";
			fieldList2.add(fieldJson);
    	}
		List listCss = new ArrayList();
    	List rowCss = rptFieldService.findByCss(rptCode);
    	// Null or empty style configuration leaves listCss empty.
    	if(rowCss==null){}else if(rowCss.isEmpty()){}else{
    		for (int x = 0; x < rowCss.size(); x++) {
    			Map mapCss = (Map) rowCss.get(x);
    			Object kpiName = (Object) mapCss.get("field_code");
				String bgColorFun = mapCss.get("BG_COLOR_FUN").toString();
				// BG_COLOR_FUN holds rules separated by ';', and each rule is
				// "(start,end,colourvalue,color)". "(0,60,1,red);(60,100,2,green)" yields two
				// maps: start 0.0/end 60.0 and start 60.0/end 100.0, each tagged with the field
				// code as kpiname.
				String[] split = bgColorFun.split(";");
				for (int y = 0; y < split.length; y++) {
					Map mapRowCss = new HashMap();
					String str = split[y].toString();
					// The parentheses are stripped before splitting on commas. A rule with fewer
					// than four parts throws ArrayIndexOutOfBoundsException, and nothing catches
					// it in this method.
					str = str.replace("(", "");
					str = str.replace(")", "");
					String[] split2 = str.split(",");
					String startValue = split2[0];
					// A blank start or end bound becomes 0.0. A non-numeric bound throws
					// NumberFormatException.
					if(startValue.equals(null)||startValue.equals("")){
						mapRowCss.put("startvalue",Double.parseDouble("0"));
					}else{
						mapRowCss.put("startvalue",Double.parseDouble(split2[0]));
					}
			        String endValue = split2[1];
			        if(endValue.equals(null)||endValue.equals("")){
			        	mapRowCss.put("endvalue",Double.parseDouble("0"));
					}else{
			        	mapRowCss.put("endvalue",Double.parseDouble(split2[1]));
					}
			        mapRowCss.put("colourvalue", split2[2]);
					mapRowCss.put("color", split2[3]);
					mapRowCss.put("kpiname", kpiName);
					listCss.add(mapRowCss);
					
				}
    		}
    	 }
        HttpServletResponse response = ServletActionContext.getResponse();
    	Map<String,Object> mapFinal = new HashMap<String, Object>();
    	// Page-size choices offered to the grid.
    	recordList = new String[]{"10","15","20","25","30"};
    	mapFinal.put("data", fieldList2);
    	mapFinal.put("sumWidth", sumWidth);
    	mapFinal.put("gridTitle", titleName);
    	mapFinal.put("recordList", recordList);
    	mapFinal.put("mergeFieldArray", mergeFieldArray);
    	mapFinal.put("rowcss", listCss);
    	// Response keys: data (column definitions), sumWidth, gridTitle, recordList,
    	// mergeFieldArray and rowcss.
    	String jsonString = JsonUtil.getJsonString4Map(mapFinal);
    	try {
			ResponseUtil.writeOutJson(response, jsonString);
		} catch (IOException e) {
			e.printStackTrace();
		}
    	return null;
    }

    /**
     * 初始化预览JSP文件中的form表单条件参数html代码
     */
    public void initCondition() throws CustException {
        try {
        	//关联ID
            //根据rpt_code,获取在内存中的报表对象信息
            RptInfo rptInfo = RptCache.getRptInfo(rptCode);
            //获取报表的条件信息  
            List<RptCondition> condList = rptInfo.getCondList();
            //日期格式化
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            SimpleDateFormat todayFormat = new SimpleDateFormat("yyyy-MM-dd");
            // Starts at the current time. The starttime defaults below move it with add, and the
            // endtime branch resets it to now before its own shift.
            Calendar dat = new GregorianCalendar();
            dat.setTime(new Date());
            // Staff id for condition-source queries. rptSid wins; otherwise the session staffId is
            // used; if neither exists it stays unset. extRptCondList needs it only when a source
            // SQL uses :province_id.
            AdditionalParams additionalParams=new AdditionalParams();
			//报表建设人的工号，未传入时取会话中的工号
			if(rptSid!=null&&!rptSid.equals("")){
				additionalParams.setStaffId(rptSid);
			}else{
				Map session= ActionContext.getContext().getSession();
				Object staffId=session.get("staffId");
				if(staffId!=null){
    				additionalParams.setStaffId(staffId.toString());
				}
			}
			Map session= ActionContext.getContext().getSession();
        	// Province of the logged-in user. A missing attribute throws NullPointerException
        	// here, which the outer catch logs, and the form is then not built. The value "JT"
        	// switches the province select to an onchange handler.
        	Object  provid=session.get("provinceId");
        	String   providString = provid.toString();
            // Counts grid cells in the current row: each condition takes one label cell plus cols
            // value cells. With three one-column conditions, i goes 2, 4, 6; the row closes after
            // the third, and the fourth condition opens a new <tr>.
            int i = 0;//用于控制每行表格的格数，6格为一行
            StringBuffer initFun = new StringBuffer();
            StringBuffer sb = new StringBuffer();
            StringBuffer validaFun = new StringBuffer();
            
            //循环组装用户条件表单
            for (RptCondition cond : condList) {
            	// Type "6" emits a bare hidden input outside any cell and does not advance i, so
            	// it takes no space in the layout.
            	if("6".equals(cond.getCondType())){//隐藏类型
            		sb.append("<input type='hidden' name='"+cond.getId().getCondCode()+"' id='"+cond.getId().getCondCode()+"'");
					sb.append(" "+ Methods.nvl(cond.getInnerHtml())+" />");
            		continue;
            	}
            	// A new table row starts only when the previous one was filled to a multiple of
            	// six cells.
            	if(i%6==0)
        			sb.append("<tr>");
                sb.append("<td class='tdLabel'>");
                
                //条件列显示文字label
                if(!"7".equals(cond.getCondType()) && !"0".equals(cond.getCondType()))//提交按钮没有label
					sb.append(cond.getCondName()+"：");
                sb.append("</td>");
                
                // A blank cols value means one column. A non-numeric value throws
                // NumberFormatException, which the outer catch logs.
                int cols=Integer.parseInt(cond.getCondCols()==null || "".equals(cond.getCondCols())?"1":cond.getCondCols());
                sb.append("<td class='tdValue' colspan='"+cols+"' >");
               
                // Any non-null init function is collected, even an empty one, which adds a lone
                // ';'.
                if(cond.getInitFun()!=null)//输入JS函数
                	initFun.append(cond.getInitFun()).append(";");
                	
                if(cond.getQryValidate()!=null && !"".equals(cond.getQryValidate()))//输入查询验证Js函数
                	validaFun.append("re=").append(cond.getQryValidate()).append("; if(!re) return false;");
                
                // Each value cell is wrapped in a div whose id is the condition code plus "DIV".
                sb.append("<div id='"+cond.getId().getCondCode()+"DIV'>");
               
                //cond.getCondType()=0,文本,1整数,2下拉单选，3下拉多选,4复选，5 单选
                if("1".equals(cond.getCondType())||"9".equals(cond.getCondType())//整数，只读文本
                		){
	                // Type "9" is a plain read-only text box named after the condition code.
	                if("9".equals(cond.getCondType())){//只读文本框
	                	sb.append("<input readonly='readonly' type='text' name='"+cond.getId().getCondCode()+"' id='"+cond.getId().getCondCode()+"'");
	                }else if(cond.getInitFun()!=null&&!"".equals(cond.getInitFun())){//设置   有下拉框的输入框生成
	                	// With an init function, the visible box is read-only and named
	                	// code+"Text". The hidden input added further down carries the submitted
	                	// name (the code itself) and the id code+"ID".
	                	sb.append("<input readonly='readonly' type='text' name='"+cond.getId().getCondCode()+"Text' id='"+cond.getId().getCondCode()+"'");
	                	// conObjectid is XML-escaped before it is placed in the attribute.
	                	if((findType=="02"||"02".equals(findType))&&"objectid".equals(cond.getId().getCondCode())){
	                		sb.append(" value='");
	                		XmlUtils.escape(sb, Methods.nvl(conObjectid));
	                		sb.append("'");
	                	}
	                }else{
	                	sb.append("<input type='text' name='"+cond.getId().getCondCode()+"' id='"+cond.getId().getCondCode()+"'");
	                }
	                // The starttime condition writes its own cell and a paired endtime cell, then
	                // continues, skipping the generic attribute and closing code below.
	                if(cond.getId().getCondCode().trim()!=null&&"starttime".equals(cond.getId().getCondCode())){
	                		// Each default opens the value attribute without closing it; the quote
	                		// is closed at the style line below. "oneDay", "sevenDay" and
	                		// "oneMonth" move dat back one day, seven days or one month and print
	                		// that date at 00:00:00. "toDay" uses today's date.
	                		if("toDay".equals(cond.getCondValue())){//今天
	                			java.lang.String startDate=todayFormat.format(dat.getTime())+" 00:00:00";
	    	                	sb.append(" value='"+startDate);
	    	                }else if("oneDay".equals(cond.getCondValue())){//昨天
	    	                 dat.add(Calendar.DAY_OF_MONTH, - 1);
	    	                 java.lang.String startDate=todayFormat.format(dat.getTime())+" 00:00:00";
	    	                 sb.append(" value='"+startDate);
	    	                }else if("sevenDay".equals(cond.getCondValue())){//最近七天
	    	                 dat.add(Calendar.DAY_OF_MONTH, -7);
	    	                 java.lang.String startDate=todayFormat.format(dat.getTime())+" 00:00:00";
	    	                 sb.append(" value='"+startDate);
	    	                }else if("oneMonth".equals(cond.getCondValue())){//最近一个月
		   	                dat.add(Calendar.MONTH, -1);
		   	                java.lang.String startDate=todayFormat.format(dat.getTime())+" 00:00:00";
		   	                sb.append(" value='"+startDate);
		   	               }else{
		   	            	   sb.append(" value='");
		   	               }
	                	// Closes the value attribute opened by whichever branch ran.
	                	sb.append("' style='width:150px;' ");
		                if("4".equals(cond.getJavaType()))//时间类型
		                	sb.append(" class='easyui-datebox'");
		                sb.append(" "+ Methods.nvl(cond.getInnerHtml())+" />");
	                	sb.append("</div>");
	                	sb.append("</td>");
	                	// The start cell is counted like any condition. The paired endtime cell
	                	// below is counted again with the same cols.
	                	i=i+cols+1;
                		if(i%6==0)
	                		sb.append("</tr>");
	                	
	                	if(i%6==0)//比如：只有前一行占1格，那么下面一行表格不能用上一行
	            			sb.append("<tr>");
	            		sb.append("<td class='tdLabel'>");
	                    sb.append("结束时间：");
	                    sb.append("</td>");
	                    sb.append("<td class='tdValue' colspan='1' >");
	            		sb.append("<div id='endtimeDIV'>");
	            		
	            		sb.append("<input type='text' name='endtime' id='endtime'");
	            		// A "toDay" default ends at the current full timestamp. Any other
	            		// non-empty default ends at 23:59:59 on the previous day, after dat is
	            		// reset to now. No default leaves the value empty.
	            		if(cond.getCondValue()!=null&&!"".equals(cond.getCondValue())){
			                if("toDay".equals(cond.getCondValue())){//默认是今天的话，那么结束时间为当前时间
			                	java.lang.String endDate=dateFormat.format(new Date());
	    	                	sb.append(" value='"+endDate);
			                }else{//其他情况下，比如只有上一天，那么结束时间就是上一天的最后时间是23:59:59
			                	 dat.setTime(new Date());
								 dat.add(Calendar.DAY_OF_MONTH, - 1);
								 java.lang.String endDate=todayFormat.format(dat.getTime())+" 23:59:59";
								 sb.append(" value='"+endDate);
			                }
	            		}else{
	            			sb.append(" value='");
	            		}
	            		sb.append("' style='width:150px;' />");
		                sb.append("</div>");
		                sb.append("</td>");
	                	i=i+cols+1;
                		if(i%6==0)
	                		sb.append("</tr>");
	                		// The div and td are already closed here, so the shared closing code
	                		// after the type branches must be skipped.
	                		continue;
	                }
	                // The configured default value is written into the value attribute.
	                if(cond.getCondValue()!=null && !"".equals(cond.getCondValue()))//赋默认值
	                	sb.append(" value='"+cond.getCondValue()+"'");
	                
	                // The same init function collected into initJs is also attached as the box's
	                // onclick handler.
	                if(cond.getInitFun()!=null && !"".equals(cond.getInitFun()))//输入JS函数
	                {
	                	 String fun=" onclick='javascript:"+cond.getInitFun()+"'";
	                	sb.append(fun);
	                }
	                sb.append(" style='width:150px;' ");
	                if("4".equals(cond.getJavaType()))//时间类型
	                	sb.append(" class='easyui-datebox'");
	                sb.append(" "+ Methods.nvl(cond.getInnerHtml())+" />");
	                
	                //有JS函数的输入框，再生成保存实际值的隐藏表单项
	                if(cond.getInitFun()!=null && !"".equals(cond.getInitFun())){
		                if((findType=="02"||"02".equals(findType))&&"objectid".equals(cond.getId().getCondCode())){
		                	sb.append("<input type='hidden' value='");
		                	XmlUtils.escape(sb, Methods.nvl(conObjectname));
		                	sb.append("' id='"+cond.getId().getCondCode()+"ID' name='"+cond.getId().getCondCode()+"'/>");
		                }else{
		                	sb.append("<input type='hidden' id='"+cond.getId().getCondCode()+"ID' name='"+cond.getId().getCondCode()+"'/>");
		                }
	                }	
	            }else if("3".equals(cond.getCondType()) ||"2".equals(cond.getCondType())//下拉框
	            		){
	            	// The province select gets changeProvice() on change when the session province
	            	// is "JT", and clickProvice() on click otherwise. Other selects get no
	            	// handler.
	            	if("provid".equals(cond.getId().getCondCode())){
	            		if("JT".equals(providString)){
	            			sb.append("<select  onchange='changeProvice();' name='"+cond.getId().getCondCode()+"' id='"+cond.getId().getCondCode()+"' ");
	            		}else{
	            				sb.append("<select name='"+cond.getId().getCondCode()+"' id='"+cond.getId().getCondCode()+"' onclick='clickProvice();' ");
	            		}
            		}else{
            			sb.append("<select name='"+cond.getId().getCondCode()+"' id='"+cond.getId().getCondCode()+"' ");
            		}
	                
	                sb.append(" "+ Methods.nvl(cond.getInnerHtml())+" ");
						// Type "3" is a five-row multi-select; type "2" is a fixed-width single
						// select.
						if("3".equals(cond.getCondType()))//下拉多选
							sb.append(" style='width:90%' multiple='true' size='5' ");
                    if("2".equals(cond.getCondType()))//下拉单选
                    	sb.append(" style='width:150px;' ");
                    sb.append(">");
					String srcCode=cond.getSrcCode();
	        		// Without a source code the select is closed with no options.
	        		if(srcCode!=null){
	        			//根据条件数据来源查询出选项
	        			List<Map<String, Object>> list = extRptCondList(cond,false,additionalParams);
	        			// Every select except the province select starts with an empty-valued "全部"
	        			// option.
	        			if(!"provid".equals(cond.getId().getCondCode()))
	        				sb.append("<option value=''>全部</option>");//非省份条件加上全部选项
	        			// Province restriction configured for the report; an empty string means
	        			// the report is not restricted.
	        			String provString=rptPreviewService.findProvice(rptCode);
	        			// City options come from the city lookup rather than the condition source:
	        			// by session province when the report is unrestricted, otherwise by the
	        			// report's province.
	        			if("cityid".equals(cond.getId().getCondCode())){//地市的特殊处理
		        			if("".equals(provString)){//报表未限定省份，按当前登录的省份查询地市
		        				List<Map<String, Object>> cityList = rptPreviewService.findCityByProviceId(providString);
		        				for(Iterator iterator = cityList.iterator();iterator.hasNext();){
		        					Map<String,Object> cityMap =(Map<String, Object>) iterator.next();
		        					 sb.append("<option value='");
				        				 XmlUtils.escape(sb, Methods.nvl(cityMap.get("cityid")));
				        				 if(cond.getCondValue()!=null && !"".equals(cond.getCondValue()))
			                                {
				        					 // An option is preselected when its cityid matches
				        					 // the configured default value.
				        					 if(cityMap.get("cityid")==cond.getCondValue()||cityMap.get("cityid").equals(cond.getCondValue()))//判断默认值 
				 		                	   sb.append("' selected='selected");
			                                }
				        				 sb.append("'>");
				        				 XmlUtils.escape(sb, Methods.nvl(cityMap.get("cityname")));
				        				 sb.append("</option>");
		        				}
		        			}else{//报表限定了省份，按该省份查询地市
		        				 List<Map<String, Object>> cityList = rptPreviewService.findCityByProviceId(provString);
		        				 for(Iterator iterator = cityList.iterator();iterator.hasNext();){
		        					 Map<String, Object> cityMap = (Map<String, Object>) iterator.next();
		        					 sb.append("<option value='");
			        				 XmlUtils.escape(sb, Methods.nvl(cityMap.get("cityid")));
			        				 if(cond.getCondValue()!=null && !"".equals(cond.getCondValue()))
		                                {
			        					 if(cityMap.get("cityid")==cond.getCondValue()||cityMap.get("cityid").equals(cond.getCondValue()))//判断默认值 
			 		                	   sb.append("' selected='selected");
		                                }
			        				 sb.append("'>");
			        				 XmlUtils.escape(sb, Methods.nvl(cityMap.get("cityname")));
			        				 sb.append("</option>");
		        				 }
		        			}
	        			}else{
				        	// Options are built from the source's upper-case VALUE and LABEL
				        	// columns, with both escaped.
				        	for(Iterator iterator=list.iterator();iterator.hasNext();){
			                     Map<String,Object> map = (Map<String, Object>) iterator.next();
			                     sb.append("<option value='");
			                     XmlUtils.escape(sb, Methods.nvl(map.get("VALUE")));
			                     //在组装对应的选择项。判断默认值
			                     if(cond.getCondValue()!=null && !"".equals(cond.getCondValue()))
			                      {
			                	   // With a default value, the matching option is selected.
			                	   // Without one, the option equal to the session province is
			                	   // selected instead.
			                	   if(map.get("VALUE")==cond.getCondValue()||map.get("VALUE").equals(cond.getCondValue()))//判断默认值 
			                		   sb.append("' selected='selected");
			                	   }else{//没有默认值时选中当前登录的省份
			                		   if(Methods.nvl(map.get("VALUE")).equals(providString))
			                			   sb.append("' selected='selected");
			                	   }
			                     sb.append("'>");
			                     XmlUtils.escape(sb, Methods.nvl(map.get("LABEL")));
			                     sb.append("</option>");
		                   	}
	        			}
	        		}
	        		sb.append("</select>");
	             }else if("4".equals(cond.getCondType()))//多选框
                {
					// Checkbox and radio options read lower-case "value" and "label" keys, unlike
					// the select branch.
					List<Map<String, Object>> list = extRptCondList(cond,false,additionalParams);
					// A select-all box calls ckAll with the condition code so it can toggle the
					// boxes that share that name.
					sb.append("<input type='checkbox' onclick=ckAll(this,'"+cond.getId().getCondCode()+"') id='sellALL"+cond.getId().getCondCode()+"'/>");
					sb.append("<label for='sellALL"+cond.getId().getCondCode()+"'>全选</label>&nbsp;");
					for (Map<String, Object> map : list) {
						sb.append("<input type='checkbox' value='");
						XmlUtils.escape(sb, Methods.nvl(map.get("value")));//VALUE
						sb.append("' name='"+cond.getId().getCondCode()+"' />");
						XmlUtils.escape(sb, Methods.nvl(map.get("label")));//显示文本
					}
                }else if("5".equals(cond.getCondType()))//单选框
                {
                	List<Map<String, Object>> list = extRptCondList(cond,false,additionalParams);
                    for (Map<String, Object> map : list) {
                    	sb.append("<input type='radio' value='");
						XmlUtils.escape(sb, Methods.nvl(map.get("value")));//VALUE
						sb.append("' name='"+cond.getId().getCondCode()+"' />");
						XmlUtils.escape(sb, Methods.nvl(map.get("label")));//显示文本
					}
                }else if("0".equals(cond.getCondType()))//文本类型
                { 
					sb.append("&nbsp;");
                }
                sb.append("</div>");
                sb.append("</td>");
	            // Advance past this condition's label and value cells; close the row when the
	            // count reaches a multiple of six.
	            i=i+cols+1;
	            if(i%6==0)
	        	   sb.append("</tr>"); 
            }
            // Scripts are published only after all conditions are processed, so an exception
            // earlier in the loop leaves them unset.
            initJs=initFun.toString();
            qryValidaJs=validaFun.toString();
            
            // Closes a last row that did not reach six cells.
            if(i%6 !=0)//如果最后一行表格不对其要人为添加个</tr>
        	   sb.append("</tr>"); 
            condition = sb.toString();
            
            RptViewHtml view=new RptViewHtml();
        
            //表头
            RptTitle rptTitle = rptInfo.getRptTitle();
			// A missing title throws CustException, caught and logged below. By that point
			// condition, initJs and qryValidaJs are already set.
			if (rptTitle == null) {
				throw new CustException("未配置报表表头！");
			}
            String sourceTitle = rptTitle.getRptTitle();

			//内嵌SQL展示名称时使用自定义分割线':DYN_SQL'
			int itmp = sourceTitle.indexOf(";");
			String title = sourceTitle;
			if (itmp > 0) {
				title = sourceTitle.substring(0, itmp);
				title = title.replaceAll(":DYN_SQL", " ");
			}
            
        } catch (Exception e) {
            e.printStackTrace();
            logger.error(e);
        }
    }
    
    /**
     * 查询出条件表单的可变参数
     * @param cond 某一个条件实体
     * @param ajax true代表页面条件发来的
     * @param additionalParams 
     * @return 可变条件参数List<Map<String,Object>> 
     * Map:{
     * 			"label":"",//显示文本
     * 			"value":"",//值
     * 		}
     * @throws CustException 
     */
    private List<Map<String, Object>> extRptCondList(RptCondition cond, boolean ajax,AdditionalParams additionalParams) throws CustException {
        //从内存中查询出条件参数的配置
        RptConditionSrc src = RptCache.getCondSrc(cond.getSrcCode());
        // Condition sources come from the cache by the condition's source code; an unknown code
        // throws.
        if(src == null)
            throw new CustException("条件数据来源不存在，数据来源编号："+cond.getSrcCode());
        String sql = src.getSrcSql();
        Map session= ActionContext.getContext().getSession();
    	Object  provid=session.get("provinceId");
    	String   providStr = provid.toString();
    	//省份下拉条件条件的sql定制化处理
    	if("provid".equals(cond.getId().getCondCode()))
    	  sql += " where if( 'JT' = '"+providStr+"',1=1, organization_id= '"+providStr+"') ";
        //从内存中查询出报表的配置
        RptInfo rptInfo = RptCache.getRptInfo(rptCode);
        //查询出条件配置对象
        List<RptCondition> condList = rptInfo.getCondList();
        List<Object> objList = new ArrayList<Object>();
        
        // The request's parameter map is copied because the servlet API returns it immutable, and
        // province_id may have to be added.
        Map rawParams = ServletActionContext.getRequest().getParameterMap();
		Map params = new HashMap();
		params.putAll(rawParams);
		// If the source SQL uses :province_id and the request lacks it, the staff member's
		// province is used. It is stored as a String[] to match the shape of the parameter map.
		if (sql.indexOf(":province_id") >= 0) {
			if (!params.containsKey("province_id")) {
				Staff staff = loginService.getStaffInfo(additionalParams.getStaffId());	
				params.put("province_id", new String[]{staff.getProvinceId() });
			}
		}
        //加上可变查询参数得到实际的sql语句，并且将可变参数的值放入到objs中，把sql？组装进入
        if(sql.indexOf("where")<0)
        	sql=RptViewHelp.queryParamGet(sql, condList, objList,ajax, params,additionalParams);
        RptSql rptSql = rptInfo.getRptSql();
        // The query runs on the report's connection, not on a connection of the source.
        List<Map<String, Object>> re = commonService.findBySql(rptSql.getConnDb(),sql, objList.toArray());
        return re;
    }
    
    public void exportPdf() {
        try {
            // Fields, SQL, title and config come from the related report, while conditions come
            // from the report that was requested.
            String chgRptCode = getRelRptCode(false);
            RptInfo chgRptInfo = RptCache.getRptInfo(chgRptCode);
            RptInfo rptInfo = RptCache.getRptInfo(rptCode);
            RptCfg rptCfg = chgRptInfo.getRptCfg();
            // A clone is needed because the dynamic-column path clears and refills the list with
            // generated fields, which would otherwise change the cached list.
            List<RptField> fieldList = RptViewHelp.getFieldListClone(chgRptInfo.getFieldList());
            List<RptCondition> condList = rptInfo.getCondList();
            Map paramMap = ServletActionContext.getRequest().getParameterMap();
            CellBodyData[][] bodyRe;
            CellTitleData[][] titleRe;
            // Report type "2" has dynamic columns: the title SQL yields one column per row.
            if(rptCfg.getRptType().equals("2")){//动态字段输出制作
            	bodyRe = extBodyQueryAll(chgRptCode,fieldList,true,ServletActionContext.getRequest().getParameterMap(), null);
            	//标题查询
                RptSql rptSql = chgRptInfo.getRptSql();
				RptTitle rptTitle = chgRptInfo.getRptTitle();
				// The title SQL is the text after the last ';'. In "Region;Sales:DYN_SQL;select
				// name from t" it is "select name from t". Without a ';', lastIndexOf is -1 and
				// the whole title string is used.
				int lastDot=rptTitle.getRptTitle().lastIndexOf(";");
				String titleSql=rptTitle.getRptTitle().substring(lastDot+1);
                List<Object> titleList = new ArrayList<Object>();
                titleSql = RptViewHelp.queryParamGet(titleSql, condList, titleList, false, paramMap, null);
                
                List<Map<String, Object>> titleaa= commonService.findBySql(rptSql.getConnDb(),titleSql, titleList.toArray());
                RptViewHtml view=new RptViewHtml();
				String title=rptTitle.getRptTitle();
            	titleRe = view.getTitleBodyHtmlRevTitle(title, fieldList, titleaa);
            }else{
            	bodyRe = extBodyQueryAll(chgRptCode,fieldList,false,paramMap, null);
            	titleRe = SpanProc.titleProc(chgRptInfo.getRptTitle().getRptTitle(), chgRptInfo.getFieldList());
            }
            // The file name is derived from the report config and the submitted condition values.
            String exportName = RptViewHelp.getExportName(rptCfg, condList, false, paramMap);
            ITextFile.createPdf(exportName,chgRptInfo.getRptCfg().getRptName(),titleRe,bodyRe, chgRptCode);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    
    public void exportXls() 
    {
        try {
            ExportFile exportFile = ExportFileFactory.create(3);
            
            AdditionalParams additionalParams = new AdditionalParams();
            
            //定时器触发调用
            if(rptSid!=null&&!rptSid.equals("")){
            	additionalParams.setStaffId(rptSid);
            }else{
            	Map session= ActionContext.getContext().getSession();
            	Object staffId=session.get("staffId");
            	if(staffId!=null){
            		additionalParams.setStaffId(staffId.toString());
            	}
            }
           
            // The staff id must parse as an int. A missing or non-numeric id throws, and the catch
            // below prints it.
            Staff staff=loginService.getById(Integer.parseInt(additionalParams.getStaffId()));
            // TODO 替换从数据库取的真实名称
            additionalParams.setStaffName(staff.getStaffName());
            
            exportFile.setAdditionalParams(additionalParams);
            
            // The exporter reads conditions from the current request and returns a status flag,
            // which is only logged.
            String flag = exportFile.exportFile(rptCode,ServletActionContext.getRequest());
            logger.info("Export Excel flag:"+flag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    public void exportCsv() {
        try {
            // The local code shadows the field, so config, fields, title and conditions all come
            // from the related report. exportPdf instead takes conditions from the requested
            // report.
            String rptCode = getRelRptCode(false);
            RptInfo rptInfo = RptCache.getRptInfo(rptCode);
            RptCfg rptCfg = rptInfo.getRptCfg();
            List<RptField> fieldList = RptViewHelp.getFieldListClone(rptInfo.getFieldList());
            RptSql rptSql = rptInfo.getRptSql();
            List<RptCondition> condList = rptInfo.getCondList();
            Map paramMap = ServletActionContext.getRequest().getParameterMap();
            //动态字段报表
            String[][] titleArr;
            CellBodyData[][] arr;
            if(rptCfg.getRptType().equals("2")){//动态字段输出制作
            	//查询出对应的正文内容数据，
            	arr = extQueryBodyDataDyn(rptSql, fieldList,rptCode,ServletActionContext.getRequest().getParameterMap());
            	//标题查询
            	RptTitle rptTitle = rptInfo.getRptTitle();
				int lastDot=rptTitle.getRptTitle().lastIndexOf(";");
				String titleSql=rptTitle.getRptTitle().substring(lastDot+1);
                List<Object> titleList = new ArrayList<Object>();
                titleSql = RptViewHelp.queryParamGet(titleSql, condList, titleList, false, paramMap, null);
                
                List<Map<String, Object>> titleaa= commonService.findBySql(rptSql.getConnDb(),titleSql, titleList.toArray());
                RptViewHtml view=new RptViewHtml();
				String title=rptTitle.getRptTitle();
            	CellTitleData[][] titleRe = view.getTitleBodyHtmlRevTitle(title, fieldList, titleaa);
            	// Each title row is flattened to its cell strings, one array slot per field of the
            	// expanded list.
            	titleArr= new String[titleRe.length][fieldList.size()];
            	int i = 0;
				for (CellTitleData[] rows : titleRe) {
					int  j=0;
					for (CellTitleData data : rows) {
						titleArr[i][j++]=data.getStr();
					}
					i++;
				}
            }else{
            	arr = extQueryBodyData(rptSql, fieldList,rptCode,paramMap, null);
            	RptTitle rptTitle = rptInfo.getRptTitle();
            	String title = rptTitle.getRptTitle();
            	// Static titles are split directly from the configured title string.
            	titleArr = SpanProc.toArr(title);
            }
            RptCfg rc = rptInfo.getRptCfg();
            CsvFile csv = new CsvFile();
            String exportName = RptViewHelp.getExportName(rptCfg, condList, false, paramMap);
            csv.exportFileWeb(exportName, rc.getRptName(),titleArr,arr, rptCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * 根据关联条件的取值，查找对应的关联报表编号
     * @param paramMap
     * @param ajax
     * @return
     */
    
    private String getRelRptCode(Map paramMap,boolean ajax) {
        RptInfo rptInfo = RptCache.getRptInfo(rptCode);
        rptInfo.getCondList();
        String chgRptCode=rptCode;
        String condCode="";
        String val="";
        boolean first=true;

        RptImXlsSetting rptImXlsSetting = rptInfo.getRptImXlsSetting();
        // The related-report lookup applies only when split-sheet mode is "1" or "2"; otherwise
        // the requested code is returned.
        if (rptImXlsSetting.getSplitSheet() != null 
                && ("1".equals(rptImXlsSetting.getSplitSheet()) || "2".equals(rptImXlsSetting.getSplitSheet()))) {
            List<RptImXlsConType> imXlsConTypes = rptInfo.getImXlsConTypes();
            // Relation conditions (condRel "1") are joined with '#' in list order. Conditions area
            // and month with values A1 and M2 give condCode "area#month" and val "A1#M2". A
            // missing parameter still adds its code, giving an empty slot such as "A1#".
            for (RptImXlsConType rxct : imXlsConTypes) {
                if ("1".equals(rxct.getCondRel())) {
                    if(!first)
                    {
                        condCode+="#";
                        val+="#";
                    }
                    first=false;
                    condCode+=rxct.getCondCode();
                    String[] arr = (String[])paramMap.get(rxct.getCondCode());
                    if(arr!=null && arr.length>0)
                    {
                        // For ajax requests, the first submitted value is passed through
                        // RptViewHelp.ajax before it is appended.
                        if(ajax)
                            val+=RptViewHelp.ajax(arr[0]);
                        else
                            val+=arr[0];
                    }
                }
            }
        }
        logger.info("condCode="+condCode);
        logger.info("val="+val);
        if(!condCode.equals(""))
        {
            String tmp=rptCondRelService.getRelRptCode(rptCode, condCode, val); 
            // An empty or null lookup result keeps the requested report code.
            if(tmp!=null && !"".equals(tmp))
                chgRptCode = tmp;
        }
        return chgRptCode;
    }
    
    private String getRelRptCode(boolean ajax) {
        HttpServletRequest req = ServletActionContext.getRequest();
        // Convenience form that uses the current request's parameters.
        Map paramMap = req.getParameterMap();
        return getRelRptCode(paramMap,ajax);
    }
    
    /**
     * 生成动态的字段配置对象
     * @param rptCode
     * @param dyn
     * @param sqlArr
     * @param sb
     * @param iseq
     * @param map
     * @return
     */
    private RptField extDynField(String rptCode, RptField dyn,String[] sqlArr,StringBuffer sb,int iseq,Map<String, Object> map)
	{
        String val = "";
        // The column template is the second ';'-separated part of the report SQL; without one, no
        // SQL column is generated.
        String sqlCol = sqlArr.length>1 ? sqlArr[1] : "";
        Iterator<String> iterator = map.keySet().iterator();
		// Every #key# placeholder is replaced with that column's value from the title row, and
		// after the last key #date_id# takes the last value too. Row {REGION: "R1"} turns
		// "sum(case when r='#REGION#' then v end)" into "...r='R1'...". replaceAll treats '$' and
		// '\' in a value as replacement syntax.
		while (iterator.hasNext()) {
		    String key = (String) iterator.next();
		    Object obj = map.get(key);
		    if(obj!=null)
		    	val = obj.toString() ;
		    else 
		    	val ="";
			sqlCol = sqlCol.replaceAll("#"+key+"#", val);
			// Which key counts as last depends on the row map's iteration order. val keeps the
			// last column's value and becomes the field's display name.
			if (!iterator.hasNext()) {
				sqlCol = sqlCol.replaceAll("#date_id#", val);
			}
		}
		RptField field = new RptField();
        RptFieldPK pk = new RptFieldPK();
        field.setId(pk);
        pk.setRptCode(rptCode);
        //整理sql语句
		if (sqlArr.length > 1) {
			// Appends "<expr> DYNA<n>," with a trailing comma that the caller removes.
			sb.append(sqlCol).append(" DYNA").append(iseq).append(",");
        }
		// Generated fields are named DYNA0, DYNA1, ... in title-row order, matching the SQL
		// aliases above.
		pk.setFieldCode("DYNA"+iseq);
        field.setFieldName(val);
        
        // Display and total settings are copied from the ":DYN_SQL" template field or the defaults
        // given by the caller.
        field.setDataType(dyn.getDataType());
        field.setAlignType(dyn.getAlignType());
        field.setShowWidth(dyn.getShowWidth());
        field.setShowFormat(dyn.getShowFormat());
        field.setRowTotalFlag(dyn.getRowTotalFlag());
        field.setColumnTotalFlag(dyn.getColumnTotalFlag());
        field.setFieldNote(dyn.getFieldNote());
        field.setBgColorFun(dyn.getBgColorFun());
        field.setFontColorFun(dyn.getFontColorFun());
        return field;
	}
    
    private void extTotalSum(String connDb,String sql,Object[] objs,boolean lastPage,List<Map<String, Object>> list,List<RptField> fieldList)
    {
        // Reset on every call, so the flag reflects only the most recent body query.
        totalFlag=false;
        if(!lastPage)
            return ;
        // The total switch is read from the rptCode field's config, not from the code the caller
        // queried.
        RptInfo rptInfo = RptCache.getRptInfo(rptCode);
        RptCfg rptCfg = rptInfo.getRptCfg();
        if("1".equals(rptCfg.getTotalFlag()))
        {
            StringBuffer sbSql = new StringBuffer("select ");
            for(RptField rptField:fieldList)
            {
                // A field counts as numeric when its type contains "num", "int" or "long" (for
                // example NUMBER, INTEGER, BIGINT). It is summed only when its row-total flag is
                // "2".
                String dataType = rptField.getDataType().toLowerCase();
                if((dataType.indexOf("num")>=0 || dataType.indexOf("int")>=0 || dataType.indexOf("long")>=0)
                        && "2".equals(rptField.getRowTotalFlag())){
                	String code = rptField.getId().getFieldCode();
                    sbSql.append("sum(").append(code).append(") ").append(code).append(",");
                    totalFlag=true;
                }
            }
            if(totalFlag){
            	// Drops the trailing comma and wraps the body SQL as a subquery with the same
            	// bound values. For a summed field qty this gives "select sum(qty) qty from (<body
            	// sql>) tabooz".
            	sbSql.delete(sbSql.length()-1, sbSql.length());
            	sbSql.append(" from (").append(sql).append(") tabooz ");
            	Map<String, Object> reMap = commonService.findMap(connDb, sbSql.toString(), objs);
            	boolean first=true;
				Map<String, Object> map=new LinkedHashMap<String, Object>();
            	for(RptField rptField:fieldList){
            		// The first field's cell holds the "总计：" label whatever its type. Other cells
            		// get the sum for totalled numeric fields and an empty string otherwise.
            		if(first){
            			first=false;
            			map.put(rptField.getId().getFieldCode(), "总计：");
            		}else{
            			String dataType = rptField.getDataType().toLowerCase();
                        if(dataType.indexOf("num")<0 && dataType.indexOf("int")<0 && dataType.indexOf("long")<0){
                        	map.put(rptField.getId().getFieldCode(), "");
                            continue;
                        }
	                    if("2".equals(rptField.getRowTotalFlag())){
	                    	map.put(rptField.getId().getFieldCode(), reMap.get(rptField.getId().getFieldCode()));
	                    }else{
	                    	map.put(rptField.getId().getFieldCode(), "");
	                    }
            		}
                } 
                // The total row is added to the caller's result list, so it becomes the last data
                // row.
                list.add(map);
            }
        }
    }
    
    private String byRptIframe(String rptCode)
    {
        List<RptByRpt> byList = rptByRptService.findBy(rptCode);
        StringBuffer html = new StringBuffer();
        int seq=0;
        // One iframe per child report, with ids rptChild0, rptChild1, ... A null rptSid appears as
        // the text "null" in the URL.
        for(RptByRpt by:byList)
        {
            String tmp = "rptChild"+(seq++);
            html.append("<iframe id='"+tmp+"' name='rptChild' src='rptChildAction?rptCode="+by.getByRptCode()+"&rptSid="+getRptSid()+"' style='width:100%;height:360;border:0;margin:0;padding:0;'></iframe>");
        }
        return html.toString();
    }

    private CellBodyData[][] extBodyQueryAll(String rptCode,List<RptField> fieldList,boolean dyn,Map paramMap, List<RptViewGraphInfo> graphUrlList) throws Exception
    {
        RptInfo rptInfo = RptCache.getRptInfo(rptCode);
        //报表的sql配置
        RptSql rptSql = rptInfo.getRptSql();
        CellBodyData[][] data;
        if(dyn)
            data = extQueryBodyDataDyn(rptSql, fieldList,rptCode,paramMap);
        else
            data = extQueryBodyData(rptSql, fieldList,rptCode,paramMap, graphUrlList);
        //按字段的合并标志处理单元格合并
        String[] uniteArr = new String[fieldList.size()];
        int j=0;
        for(RptField rptField:fieldList){
            uniteArr[j++] = rptField.getUniteFlag();
        }
        // SpanProc merges adjacent cells according to each column's merge flag.
        CellBodyData[][] bodyRe = SpanProc.bodyProc(data, uniteArr);
        return bodyRe;
    }
    
    /**
     * 查询出正文，动态字段输出的正文
     * @param rptSql
     * @param fl
     * @param rptCode
     * @param paramMap
     * @return
     * @throws Exception
     */
    private CellBodyData[][] extQueryBodyDataDyn(RptSql rptSql,List<RptField> fl,String rptCode,Map paramMap) throws Exception
    {
        List<RptField> fieldList = new ArrayList<RptField>();
        RptField dyn = null;
        // The field named ":DYN_SQL" is the template for generated columns and marks where they go
        // in the field order.
        for(RptField rptField:fl)
        {
            if(rptField.getFieldName().equals(":DYN_SQL"))
            {
                dyn=rptField;
                break;
            }
        }
        if(dyn==null)
        {
            // Without a template field, generated columns right-align ("2") with width 133, format
            // "###,###,##0.00" and total flags "2".
            dyn = new RptField();
            dyn.setAlignType("2");
            dyn.setShowWidth(133);
            dyn.setShowFormat("###,###,##0.00");
            dyn.setRowTotalFlag("2");
            dyn.setColumnTotalFlag("2");
        }
        
        CellBodyData[][] arr;

        RptInfo rptInfo = RptCache.getRptInfo(rptCode);
		List<RptCondition> condList = rptInfo.getCondList();
        String sql = rptSql.getRptSql();
        RptTitle rptTitle = rptInfo.getRptTitle();
		int lastDot=rptTitle.getRptTitle().lastIndexOf(";");
		String titleSql=rptTitle.getRptTitle().substring(lastDot+1);
        //查询出条件的动态参数
        List<Object> titleList = new ArrayList<Object>();
        titleSql = RptViewHelp.queryParamGet(titleSql, condList, titleList, false, paramMap, null);
        
        // Each row of the title query becomes one generated column.
        List<Map<String, Object>> titleRe= commonService.findBySql(rptSql.getConnDb(), titleSql, titleList.toArray());
        List<RptField> tmp = new ArrayList<RptField>();
        // Without SQL, rows come from the stored procedure; cells are unformatted, and the field
        // list stays as given.
        if(sql==null || "".equals(sql.trim()))
        {
            String[] values = RptViewHelp.extQueryProParam(condList, false);
            PageInfo page =new PageInfo(1L,100000,1);
            List<String[]> list = commonService.findByProc(rptSql.getConnDb(), page, rptSql.getProcedureName(), values);
            arr = new CellBodyData[list.size()][];
            int i=0;
            fieldList.addAll(fl);
            for(String[] a:list)
            {
                arr[i] = new CellBodyData[a.length];
                for(int j=0;j<a.length;j++)
                {
                    String string = a[j];
                    arr[i][j] = new CellBodyData();
                    arr[i][j].setStr(string);
                }
                i++;
            }
        } else {
        	// Part 0 is the main query with a :DYN_SQL placeholder; part 1 is the per-column
        	// expression template.
        	String[] sqlArr = sql.split(";");
			StringBuffer sb = new StringBuffer();
			int iseq = 0;
			//每个动态标题生成一个动态字段
			for (Map<String, Object> map : titleRe) {
				RptField field = extDynField(rptCode, dyn, sqlArr, sb,
						iseq++, map);
				tmp.add(field);
			}
        	
            // With generated columns, the placeholder is replaced by their list: "select area,
            // :DYN_SQL from t" with two title rows becomes "select area, e0 DYNA0,e1 DYNA1 from
            // t". With none, ", :DYN_SQL" is removed, giving "select area from t".
            if(sb.toString().length()>1){
            	sb.delete(sb.length()-1, sb.length());
            	sql = sqlArr[0].replace(":DYN_SQL", sb.toString());
            }else{
            	sql = sqlArr[0].replaceAll(",\\s*:DYN_SQL", sb.toString());
            }
			// The template field is replaced in place by the generated fields: [area, :DYN_SQL,
			// total] becomes [area, DYNA0, DYNA1, total].
			for (RptField rptField : fl) {
				if (rptField.getFieldName().equals(":DYN_SQL")) {
					dyn = rptField;
					fieldList.addAll(tmp);
				} else {
					fieldList.add(rptField);
				}
			}

			List<Object> objList = new ArrayList<Object>();
			sql = RptViewHelp.queryParamGet(sql, condList, objList, false,
					ServletActionContext.getRequest().getParameterMap(), null);
			Object[] objs = objList.toArray();
			List<Map<String, Object>> list = commonService.findBySql(rptSql.getConnDb(), sql, objs);
			// Totals are computed over the final SQL with the same bound values.
			extTotalSum(rptSql.getConnDb(), sql, objs, true, list, fieldList);
        	arr = new CellBodyData[list.size()][];
        	
        	int i=0;
        	int len=fieldList.size();
            Map<String, RptField> fieldMap = RptViewHelp.getRptFieldMap(fieldList);
        	for(Map<String, Object> map:list)
        	{
        	    // Cells follow the row map's key order, and the positional fieldList.get(j) below
        	    // assumes that order matches the field order.
        	    arr[i] = new CellBodyData[map.keySet().size()];
        	    int j=0;
        	    for (Iterator<String> iterator = map.keySet().iterator(); iterator.hasNext();) {
                    String key = (String) iterator.next();
                    String str = RptViewHelp.getValue(key,fieldMap,map);
        	        arr[i][j]=new CellBodyData();
        	        arr[i][j].setBc(RptViewHelp.getColor(key, fieldMap, map,true));
        	        arr[i][j].setFc(RptViewHelp.getColor(key, fieldMap, map,false));
        	        arr[i][j].setFieldNote(RptViewHelp.getFileNode(key,fieldMap));
        	        arr[i][j].setAlignType(RptViewHelp.getAlignType(key,fieldMap));
        	        arr[i][j].setDataType(RptViewHelp.getDataType(key,fieldMap));
        	        arr[i][j].setShowFormat(RptViewHelp.getShowFormat(key,fieldMap));
        	        
                    // Columns beyond the field list keep the per-key settings and get no
                    // positional formatting.
                    if(j<len)
                    {
                        RptField field = fieldList.get(j);
                        String dataType = field.getDataType().toLowerCase();
                        if(str!=null && !str.equals("") && (dataType.indexOf("num")>=0 || dataType.indexOf("int")>=0 || dataType.indexOf("long")>=0))
                        {
                            if(i==(arr.length-1) && j==0 && totalFlag)//最后一行
                                arr[i][j].setDataType("VARCHAR");//设置成字符串的对其.不然合计会还会是右对齐的
                            else//普通的数据
                                arr[i][j].setShowFormat(field.getShowFormat());
                        }
                    }
        	        arr[i][j].setStr(str);
        	        j++;
        	    }
        	    i++;
        	}
        }
        // The caller's list is replaced with the expanded fields, which is why callers pass a
        // clone of the cached list.
        fl.clear();
        fl.addAll(fieldList);
        return arr;
    }
    
    /**
     * 查询出正文，非动态字段输出的正文
     * @param rptSql
     * @param fieldList
     * @param rptCode
     * @param paramMap
     * @return
     * @throws Exception
     */
    private CellBodyData[][] extQueryBodyData(RptSql rptSql,List<RptField> fieldList,String rptCode,Map paramMap, List<RptViewGraphInfo> graphUrlList) throws Exception
    {
        //根据rpt_code得到报表配置的所有信息
        RptInfo rptInfo = RptCache.getRptInfo(rptCode);
        List<RptCondition> condList = rptInfo.getCondList();
        String sql = rptSql.getRptSql();
        CellBodyData[][] arr;
        // A non-blank SQL is run with condition values bound; otherwise the stored procedure is
        // used.
        if(sql!=null && !"".equals(sql.trim()))//sql的方式查询正文
        {
            List<Object> objList = new ArrayList<Object>();
            logger.info("sql="+sql);
            sql = RptViewHelp.queryParamGet(sql, condList, objList, false, paramMap, null);
            logger.info("sql="+sql);
            Object[] objs = objList.toArray();
            logger.info("objs="+objs);
            List<Map<String, Object>> list = commonService.findBySql(rptSql.getConnDb(), sql, objs);
            // Done before the array is sized, so the total row becomes the last row of the result.
            extTotalSum(rptSql.getConnDb(), sql, objs, true, list, fieldList);
            
            arr = new CellBodyData[list.size()][];
            
            int i=0;
            int len=fieldList.size();
            Map<String, RptField> fieldMap = RptViewHelp.getRptFieldMap(fieldList);
            for(Map<String, Object> map:list)
            {
                arr[i] = new CellBodyData[map.keySet().size()];
                int j=0;
                for (Iterator<String> iterator = map.keySet().iterator(); iterator.hasNext();) {
                    String key = (String) iterator.next();
                    String str = RptViewHelp.getValue(key,fieldMap,map);
                    arr[i][j]=new CellBodyData();
                    arr[i][j].setBc(RptViewHelp.getColor(key, fieldMap, map,true));
                    arr[i][j].setFc(RptViewHelp.getColor(key, fieldMap, map,false));
                    arr[i][j].setFieldNote(RptViewHelp.getFileNode(key,fieldMap));
                    // Type and alignment are taken by column position. Columns past the field list
                    // default to VARCHAR2 with alignment "1".
                    if(fieldList.size()>j){
                        arr[i][j].setDataType(fieldList.get(j).getDataType());
                        arr[i][j].setAlignType(fieldList.get(j).getAlignType());
                    }else{
                        arr[i][j].setDataType("VARCHAR2");
                        arr[i][j].setAlignType("1");
                    }
                    if(j<len)
                    {
                        RptField field = fieldList.get(j);
                        String dataType = field.getDataType().toLowerCase();
                        if(str!=null && !str.equals("") && (dataType.indexOf("num")>=0 || dataType.indexOf("int")>=0 || dataType.indexOf("long")>=0))
                        {
                            if(i==(arr.length-1) && j==0 && totalFlag)//最后一行
                                arr[i][j].setDataType("VARCHAR");//设置成字符串的对其.不然合计会还会是右对齐的
                            else//普通的数据
                                arr[i][j].setShowFormat(field.getShowFormat());
                        }
                        
                    }
                    arr[i][j].setStr(str);
                    j++;
                }
                i++;
            }
        } 
        else //存储过程的方式查询正文
        {
            // Procedure parameters come from the condition list; each row yields exactly as many
            // cells as there are fields, so a shorter row throws ArrayIndexOutOfBoundsException.
            String[] values = RptViewHelp.extQueryProParam(condList, false);
            PageInfo page =new PageInfo(1L,100000,1);
            List<String[]> list = commonService.findByProc(rptSql.getConnDb(), page, rptSql.getProcedureName(), values);
            arr = new CellBodyData[list.size()][];
            int i=0;
            int len = fieldList.size();
            for(String[] row:list)
            {
                arr[i] = new CellBodyData[len];
                for(int j=0;j<len;j++)
                {
                    String value = row[j];
                    RptField field = fieldList.get(j);
                    String dataType = field.getDataType().toLowerCase();
                    // Non-empty numeric values with a format are formatted: "1234.5" with
                    // "###,###,##0.00" gives "1,234.50". A non-numeric value throws
                    // NumberFormatException.
                    if(value!=null && !value.equals("") && (dataType.indexOf("num")>=0 || dataType.indexOf("int")>=0 || dataType.indexOf("long")>=0))
                    {
                        if(field.getShowFormat()!=null)
                        {
                            // While totalFlag is set, the first cell of the last row is left as it
                            // came.
                            if(i==(arr.length-1) && j==0 && totalFlag)//最后一行
                            {
                                //合计行不做格式化
                            }
                            else
                            {
                                DecimalFormat df = new DecimalFormat(field.getShowFormat());
                                value = df.format(Double.parseDouble(value));
                            }
                        } 
                    }
                    arr[i][j] = new CellBodyData();
                    arr[i][j].setStr(value);
                }
                i++;
            }
        }
        return arr;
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

    public String getQryValidaJs() {
        return qryValidaJs;
    }

    public void setQryValidaJs(String qryValidaJs) {
        this.qryValidaJs = qryValidaJs;
    }

    public String removalAll()
    {
        // CacheHelp.removalAll runs first, then execute rebuilds the preview form.
        CacheHelp.removalAll();

        return execute();
    }

    public String getRptCode() {
        return rptCode;
    }

    public void setRptCode(String rptCode) {
        this.rptCode = rptCode;
    }
    
    public String getRptSid() {
        return rptSid;
    }

    public void setRptSid(String rptSid) {
        this.rptSid = rptSid;
    }

	public RptPreview getRptPreview() {
		return rptPreview;
	}

	public void setRptPreview(RptPreview rptPreview) {
		this.rptPreview = rptPreview;
	}

	public String getRows() {
		return rows;
	}

	public void setRows(String rows) {
		this.rows = rows;
	}

	public String getPage() {
		return page;
	}

	public void setPage(String page) {
		this.page = page;
	}

	public String[] getRecordList() {
		return recordList;
	}

	public void setRecordList(String[] recordList) {
		this.recordList = recordList;
	}

	public String getCondValue() {
		return condValue;
	}

	public void setCondValue(String condValue) {
		this.condValue = condValue;
	}

	private String getCity() {
		return city;
	}

	private void setCity(String city) {
		this.city = city;
	}

	public String[] getMergeFieldArray() {
		return mergeFieldArray;
	}

	public void setMergeFieldArray(String[] mergeFieldArray) {
		this.mergeFieldArray = mergeFieldArray;
	}

	public String getInCode() {
		return inCode;
	}

	public void setInCode(String inCode) {
		this.inCode = inCode;
	}

	public boolean isTotalFlag() {
		return totalFlag;
	}

	public void setTotalFlag(boolean totalFlag) {
		this.totalFlag = totalFlag;
	}

	public String getProviceId() {
		return proviceId;
	}

	public void setProviceId(String proviceId) {
		this.proviceId = proviceId;
	}
}

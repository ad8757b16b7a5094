/*
 * Backs the report configuration screens as a Struts2 action. It lists reports page by page as
 * JSON, prepares and saves a report's configuration with an optional .xls template upload, streams
 * a stored template back, and builds a select statement from column lists. It also exports chosen
 * reports to an FTP server for one billing cycle. Setter-bound fields carry the request input into
 * the action methods, which fill fields such as provinces, types, rptList and excelStream for the
 * result view. Several methods need the session to hold staffId and adminFlag, which they use to
 * look up the provinces the user may see.
 */
package com.evberia.report.action;

import com.evberia.report.model.CommParameter;
import com.evberia.report.model.RptCfg;
import com.evberia.report.model.RptCondition;
import com.evberia.report.model.RptDataSource;
import com.evberia.report.model.RptPrmIf;
import com.evberia.report.model.RptSql;
import com.evberia.report.model.RptTitle;
import com.evberia.report.model.RptType;
import com.evberia.report.pojo.LabelValue;
import com.evberia.report.rpt.RptInfo;
import com.evberia.report.service.CommParameterService;
import com.evberia.report.service.RptCfgService;
import com.evberia.report.service.RptDataSourceService;
import com.evberia.report.service.RptPrmIfService;
import com.evberia.report.service.RptTitleService;
import com.evberia.report.service.RptTypeService;
import com.evberia.report.util.CacheHelp;
import com.evberia.report.util.GeneralIdUtil;
import com.evberia.report.util.Methods;
import com.evberia.report.util.PageInfo;
import com.evberia.report.util.export.ExportFile;
import com.evberia.report.util.rptView.CondLabelVal;
import com.evberia.report.utils.JsonUtil;
import com.opensymphony.xwork2.ActionContext;
import com.sdunicomsi.foundation.common.utils.FileUtil;
import com.sdunicomsi.foundation.common.utils.StringUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.struts2.ServletActionContext;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Controller;

@SuppressWarnings("serial")
@Controller
@Scope("prototype")
public class RptCfgAction extends BaseAction {

	/**
	 * Mode flag read by save: 0 updates an existing report; any other value inserts a new one.
	 * After a successful insert, save sets it to 0.
	 */
	private int type = 1;
	private RptCfg rptCfg;
	/**
	 * Opened by dispTemplate on a stored template file and returned through the "excel" result;
	 * stays null when the lookup fails.
	 */
	private InputStream excelStream;

	@Autowired
	private RptCfgService rptCfgService;
	@Autowired
	private GeneralIdUtil generalIdUtil;
	@Autowired
	private RptTypeService rptTypeService;
	@Autowired
	private CommParameterService commParameterService;

	@Autowired
	private RptPrmIfService rptPrmIfService;

	@Autowired
	private RptTitleService rptTitleService;
	@Autowired
	private RptDataSourceService rptDataSourceService;
	@Autowired
	private ExportFile exportFile;

	/**
	 * Uploaded template with its original name and content type; saveFile accepts it only when
	 * fileFileName ends with .xls, ignoring case.
	 */
	private File file;
	private String fileFileName;
	private String fileContentType;

	private int totalRow;
	private int totalPage;
	/**
	 * One-based page number passed to PageInfo; list and execList use a page size of 15.
	 */
	private int currPage = 1;

	private String rptName;
	/**
	 * Starts empty, so add treats a request without a code as a new report.
	 */
	private String rptCode = "";
	private List<RptCfg> rptList;
	private List<LabelValue> provinces;
	private String provinceId;

	private String typeId;
	private List<RptType> types;

	private String delRptCode;
	private String templateUploadPath;
	private String disposition;

	/**
	 * Comma-separated report codes exported by execExl; blank entries between commas are skipped.
	 */
	private String rptCodes = "";
	/**
	 * Stays null until execExl has logged in to FTP; then it collects one map per failed report,
	 * keyed RPT_CODE and ERR_MSG.
	 */
	private List<Map> failRpts = null;

	/**
	 * Billing cycle as four-digit year followed by two-digit month, e.g. year Y and month 3 give Y
	 * + "03"; the constructor sets it to the previous month.
	 */
	private String billCycle;
	private List<String> years;
	private List<String> months;
	private String year;
	private String sql;

	private List<RptDataSource> dataSources;
	private RptTitle rptTitle;
	private RptSql rptSql;

	private String chinaname;
	private String reportId;
	private Map<String, Object> map;

	private String tableName;

	public String getReportId() {
		return reportId;
	}

	public void setReportId(String reportId) {
		this.reportId = reportId;
	}

	public String getChinaname() {
		return chinaname;
	}

	public void setChinaname(String chinaname) {
		this.chinaname = chinaname;
	}

	public List<RptDataSource> getDataSources() {
		return dataSources;
	}

	public void setDataSources(List<RptDataSource> dataSources) {
		this.dataSources = dataSources;
	}

	public RptSql getRptSql() {
		return rptSql;
	}

	public void setRptSql(RptSql rptSql) {
		this.rptSql = rptSql;
	}

	public RptTitle getRptTitle() {
		return rptTitle;
	}

	public void setRptTitle(RptTitle rptTitle) {
		this.rptTitle = rptTitle;
	}

	public String getSql() {
		return sql;
	}

	public void setSql(String sql) {
		this.sql = sql;
	}

	public String getYear() {
		return year;
	}

	public void setYear(String year) {
		this.year = year;
	}

	public String getMonth() {
		return month;
	}

	public void setMonth(String month) {
		this.month = month;
	}

	public List<String> getYears() {
		return years;
	}

	public void setYears(List<String> years) {
		this.years = years;
	}

	public List<String> getMonths() {
		return months;
	}

	public void setMonths(List<String> months) {
		this.months = months;
	}

	public List<Map> getFailRpts() {
		return failRpts;
	}

	public void setFailRpts(List<Map> failRpts) {
		this.failRpts = failRpts;
	}

	private String month;

	public String getBillCycle() {
		return billCycle;
	}

	public void setBillCycle(String billCycle) {
		this.billCycle = billCycle;
	}

	public String getRptCodes() {
		return rptCodes;
	}

	public void setRptCodes(String rptCodes) {
		this.rptCodes = rptCodes;
	}

	public String getDisposition() {
		return disposition;
	}

	public void setDisposition(String disposition) {
		this.disposition = disposition;
	}

	public InputStream getExcelStream() {
		return excelStream;
	}

	public void setExcelStream(InputStream excelStream) {
		this.excelStream = excelStream;
	}

	public String getTemplateUploadPath() {
		return templateUploadPath;
	}

	public void setTemplateUploadPath(String templateUploadPath) {
		this.templateUploadPath = templateUploadPath;
	}

	/**
	 * Default entry point; returns the input view with nothing loaded.
	 */
	public String execute() {
		return INPUT;
	}

		/**
		 * Presets the period pickers to the previous month. Calendar.add rolls the year back too,
		 * so in January the default becomes December of the prior year. Calendar months are
		 * zero-based, hence the +1. months holds "1" to "12" unpadded. years holds the current
		 * default year and the nine before it, newest first. billCycle pads months below 10 with a
		 * zero.
		 */
		public RptCfgAction() {
			 Calendar cal= Calendar.getInstance();
		 			 cal.add(Calendar.MONTH,-1);
		 			 int curYear=cal.get(Calendar.YEAR);
		 			 int curMonth=cal.get(Calendar.MONTH)+1;//系统当前的月份是从0开始的，取上月
		 			 this.months=new ArrayList<String>();
		 			 for(int i=1;i<=12;i++){
		 				 months.add(""+i);
		 			 }
		 			 this.setYear(curYear+"");
		 			 this.setMonth(curMonth+"");
		 			 this.years=new ArrayList<String>();
		 			 for(int i = curYear;i > curYear-10;i--){
		 				 years.add(i+"");
		 			 }
		 			 if(curMonth>9){//为了使格式为2001 10这种格式
		 				 this.setBillCycle(curYear+""+curMonth);
		 			 }else{
		 				 this.setBillCycle(curYear+"0"+curMonth);
		 			 }

		}

	/**
	 * 获取模板上传路径
	 */
	public CommParameter getTemplateUploadPathVo(){
		// Returns the first configured TEMPLATE_UPLOAD_PATH entry, or null when none exists.
		// Callers then keep whatever templateUploadPath already holds.
		List<CommParameter> commParameters = commParameterService.findBy("TEMPLATE_UPLOAD_PATH");
		if(commParameters.size()>0){
			CommParameter commParameter = commParameters.get(0);
			return commParameter;
		}
		return null;
	}


	/**
	 * Opens the template named by disposition under the upload directory. The two strings are
	 * joined directly, so the configured path must end with a separator or disposition must start
	 * with one.
	 */
	public String dispTemplate() {
		try {
			CommParameter commParameter = getTemplateUploadPathVo();
			if(commParameter!=null){
				templateUploadPath = commParameter.getParamVal();
			}
			String path = templateUploadPath + disposition;
			File target = new File(path);
			// Compares canonical paths, so the file must resolve inside the upload directory; e.g.
			// a disposition of "../x.xls" resolves outside it and is rejected. The exception is
			// caught below, excelStream stays null, and "excel" is still returned.
			if (!target.getCanonicalPath().startsWith(new File(templateUploadPath).getCanonicalPath() + File.separator)) {
				throw new FileNotFoundException(disposition);
			}
			excelStream = new FileInputStream(target);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "excel";
	}

	/**
	 * Prepares the add/edit form. A blank rptCode, or the literal "null", starts a new report with
	 * defaults: totalFlag "2", pageFlag "1" and 20 rows per page. Its province comes from the
	 * session, or else the first allowed province. Otherwise the stored report is loaded and its
	 * own province is used. The code is also put on the request as an attribute for the view.
	 */
	public String add() {
		Map session = ActionContext.getContext().getSession();
		String staffId = session.get("staffId").toString();
		boolean isAdmin = (Boolean) session.get("adminFlag");
		provinces = rptCfgService.findByStaffId(staffId, isAdmin, "PROVINCE", null);

		String rptCode = this.rptCode;
		provinceId=(String)session.get("provinceId");
		if(rptCode==null||rptCode.equals("null")||rptCode.equals("")){
			if(provinceId==null||provinceId.equals("")){
				if(provinces.size()>0){
					LabelValue lv=provinces.get(0);
					provinceId=lv.getValue();
				}

			}

			rptCfg = new RptCfg();
			rptCfg.setRptCode("");
			rptCfg.setTotalFlag("2");
			rptCfg.setPageFlag("1");
			rptCfg.setPageNum(20);
		}else{
			this.rptCfg = rptCfgService.getById(rptCode);
			if(rptCfg!=null){
			provinceId=rptCfg.getProvinceId();
			}
		}

		CommParameter commParameter = getTemplateUploadPathVo();
		if(commParameter!=null){
			templateUploadPath = commParameter.getParamVal();
		}

		types = rptTypeService.findAll();

		setAttribute("rptCode", rptCode);

		return "add";
	}

	/**
	 * Reads and writes request-scope attributes of the current servlet request.
	 */
	public Object getAttribute(String name) {
		return ServletActionContext.getRequest().getAttribute(name);
	}

	public void setAttribute(String name, Object value) {
		ServletActionContext.getRequest().setAttribute(name, value);
	}

	/**
	 * Deletes by delRptCode, then calls list, which writes the refreshed JSON page and returns
	 * null, so no view is rendered.
	 */
	public String delRpt() {
		rptCfgService.removeById(delRptCode);
		return list();
	}

/**
 * Same as delRpt but takes the code from reportId.
 */
public String delAllRpt() {
		rptCfgService.removeById(reportId);

		return list();
	}

	/**
	 * Resolves the province for the list page, falling back to the first allowed province. Report
	 * types are loaded only when a province was found.
	 */
	public String init() {

		Map session = ActionContext.getContext().getSession();
		String staffId = session.get("staffId").toString();
		boolean isAdmin = (Boolean) session.get("adminFlag");
		provinces = rptCfgService.findByStaffId(staffId, isAdmin, "PROVINCE", null);
		if(provinceId==null||provinceId.equals("")){
			if(provinces.size()>0){
				LabelValue lv=provinces.get(0);
				provinceId=lv.getValue();
			}
		}
		if(provinceId!=null&&!provinceId.equals("")){
			types = rptTypeService.findAll();
		}

		return "list";
	}

	/**
	 * Writes one page of reports straight to the response as JSON, with "results" holding the
	 * total count and "items" the rows. Returning null stops Struts from rendering a result.
	 * rptName is re-decoded first.
	 */
	public String list() {

		rptName=Methods.toUTF(rptName);
		// String concatenation turns a null provinceId into the text "null" before it reaches the
		// service.
		Long count = rptCfgService.getCount(rptCode,rptName,provinceId+"",typeId);
		PageInfo pageInfo = new PageInfo(count, 15, currPage);
		rptList = rptCfgService.findAll(pageInfo,rptCode,rptName,provinceId+"",typeId);
		try {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("results", count);

			map.put("items", rptList);
			RptViewHelp.sendMsg(JsonUtil.getJsonString4Map(map));
		} catch (Exception e) {
			
			e.printStackTrace();
		}
		
	
		return null;
	}

	/**
	 * Loads one page of reports for the execution screen with no type filter, and sets totalRow
	 * and totalPage for paging. Returns "error" when neither the request nor the allowed provinces
	 * yield a province.
	 */
	public String execList() {
		Map session = ActionContext.getContext().getSession();
		String staffId = session.get("staffId").toString();
		boolean isAdmin = (Boolean) session.get("adminFlag");
		provinces = rptCfgService.findByStaffId(staffId, isAdmin, "PROVINCE", null);
		if(provinceId==null||provinceId.equals("")){
			if(provinces.size()>0){
				LabelValue lv=provinces.get(0);
				provinceId=lv.getValue();
			}
		}
		if(provinceId!=null&&!provinceId.equals("")){
			Long count = rptCfgService.getCount(rptCode,rptName,provinceId+"","");
			PageInfo pageInfo = new PageInfo(count, 15, currPage);
			rptList = rptCfgService.findAll(pageInfo,rptCode,rptName,provinceId+"","");
			totalRow = count.intValue();
			totalPage = (int) pageInfo.getTotalPage();
		}else{
			return "error";
		}
		return "execList";
	}

	/**
	 * Exports each code in rptCodes to FTP using the interface settings stored under id 1. If
	 * rptCodes is null, no connection is made and SUCCESS is returned.
	 */
	public String execExl() throws Exception {



		RptPrmIf rptPrmIf = rptPrmIfService.getById(1);
		if (rptPrmIf != null) {
			String targetPath = rptPrmIf.getFtpDir();
			// sourcePath is joined directly with file names below, so it must end with a path
			// separator.
			String sourcePath = rptPrmIf.getSourceDir().trim();
			if(rptCodes!=null){
				String[] rptCodeArr = rptCodes.split(",");
				Map params = null;

				 String ip = rptPrmIf.getFtpIp();
		        FTPClient ftp = new FTPClient();
				ftp.connect(ip, 21);
				boolean flag = false;
				// Tries to log in up to retryTimes times on one connection; with retryTimes of 0,
				// flag stays false and ERROR is returned.
				for (int i = 0; i < rptPrmIf.getRetryTimes(); i++) {
					flag = ftp.login(rptPrmIf.getFtpUser(), rptPrmIf.getFtpPass());
					if (flag) {
						break;
					}
				}
				if (!flag) {
					setTip("登录ftp失败！");
					return ERROR;
				}

				failRpts = new ArrayList<Map>();
				Map info = null;
				try {
					for (String rptCode : rptCodeArr) {
						if(rptCode.trim().equals("")){
							continue;
						}

						info = new HashMap();
						try {
							RptInfo rptInfo = exportFile.getRptInfo(rptCode);
							// An unknown code returns "-1" at once, ending the whole export; the
							// finally block still disconnects.
							if (rptInfo == null) {
								return "-1";
							}

							params = new HashMap();
							List<RptCondition> conds = rptInfo.getCondList();
							List<CondLabelVal> conVals = exportFile.getBuilderCondValList(conds, billCycle);
							// Each condition value for billCycle becomes a single-element String
							// array under its label, the shape builderFile receives as
							// request-style parameters.
							for (CondLabelVal lv : conVals) {
								params.put(lv.getLabel(), new String[]{lv.getValue()});
							}

							String fileName = exportFile.builderFile(rptCode, sourcePath, params)+".xls";
							fileName=Methods.toUtf8String(fileName);
							// Remote name, e.g. cycle C, province P and file F.xls give C_P_F.xls
							// followed by renamePattern.
							String rrsp=billCycle+"_"+provinceId+"_"+fileName+rptPrmIf.getRenamePattern();

							//此处 改名失败时，将不往下执行
							if(FileUtil.renameFile(sourcePath+fileName,sourcePath+rrsp)){
								FileInputStream io = new FileInputStream(sourcePath+rrsp);

								// Goes to the province's response folder and creates a subfolder
								// for the cycle before entering it. makeDirectory only reports
								// failure when the folder already exists, and the code does not
								// check it.
								ftp.changeWorkingDirectory(targetPath+"/"+ provinceId +"/report/response");

								ftp.makeDirectory(billCycle);
								ftp.changeWorkingDirectory(targetPath+"/"+provinceId+"/report/response"+"/"+billCycle);

								ftp.setFileType(FTP.BINARY_FILE_TYPE);
								 
								// Deletes any earlier copy of the same name before storing the new
								// file.
								ftp.dele(rrsp);
								ftp.storeUniqueFile(toUtf8String(rrsp), io);
								io.close();
							}else{

								info.put("RPT_CODE", rptCode);
								info.put("ERR_MSG", "文件改名失败！");
								// A failed rename returns ERROR at once, skipping the remaining
								// codes; the finally block still disconnects.
								return ERROR;
							}
						} catch (Exception e) {
							info.put("RPT_CODE", rptCode);
							info.put("ERR_MSG", e.getMessage());
						}
						// info gets entries only in the failure branches above, so successful
						// reports add nothing to failRpts.
						if (!info.isEmpty()) {
							failRpts.add(info);
							info = null;
						}
					}

				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					if (ftp != null && ftp.isConnected()) {
						try {
				            ftp.disconnect();
				        } catch (IOException ioe) {
				        	ioe.printStackTrace();
				        }
					}

				}
			}
			return SUCCESS;
		} else {
			setTip("未配置PRM接口FTP信息！");
			return ERROR;
		}
	}


	/**
	 * Encodes the text as GB2312 and reinterprets each byte as one ISO-8859-1 character, so the
	 * raw GB2312 bytes pass through byte-oriented APIs unchanged. Returns "" if the encoding is
	 * unavailable.
	 */
	public String toUtf8String(String s) {

		try {
			s = new String(s.getBytes("gb2312"),"ISO8859-1");
		} catch (UnsupportedEncodingException e) {
		
			e.printStackTrace();
			return "";
		}
		return s;
	}


	/**
	 * Returns true without doing anything when no file was uploaded, so an edit keeps the existing
	 * template.
	 */
	private boolean saveFile() {
		if (file == null) {
			return true;
		}
		if (!fileFileName.toLowerCase().endsWith(".xls")) {
			addActionError("模板文件必须是xls类型文件！");
			return false;
		}
		InputStream in = null;
		OutputStream out = null;

		List<CommParameter> commParameters = commParameterService.findBy("TEMPLATE_UPLOAD_PATH");

		CommParameter commParameter;

		if(commParameters.size()>0){
			commParameter = commParameters.get(0);
		}else{
			addActionError("模板上传路径未配置！");
			return false;
		}

		try {
			in = new FileInputStream(file);
			// The stored name is the report code plus .xls, not the uploaded name. The canonical
			// check below rejects codes that resolve outside the upload directory.
			File uploadFile = new File(commParameter.getParamVal(), rptCfg.getRptCode() + ".xls");
			if (!uploadFile.getCanonicalPath().startsWith(new File(commParameter.getParamVal()).getCanonicalPath() + File.separator)) {
				addActionError("报表编号不合法！");
				return false;
			}
			out = new FileOutputStream(uploadFile);
			byte buffer[] = new byte[(int) (1024*1024)];
			int length = 0;
			// Copies in 1 MiB chunks until read returns 0 or -1.
			while ((length = in.read(buffer)) > 0) {
				out.write(buffer, 0, length);
			}
			rptCfg.setTmpFn(fileFileName);
			// Records the original name and its suffix from the last dot, which the .xls check
			// above guarantees to be ".xls" in any case.
			rptCfg.setTmpSuffix(fileFileName.substring(fileFileName.lastIndexOf(".")));
			return true;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			addActionError(e.toString());
			return false;
		} catch (IOException e) {
			e.printStackTrace();
			addActionError(e.toString());
			return false;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

	}

	
	/**
	 * Builds a select from dash-separated column names in kpiname, one for each dash-separated
	 * label in chinaname. kpiname therefore needs at least as many parts as chinaname. E.g.
	 * kpiname "a-b" and chinaname "A-B" give "a,b,", trimmed to "a,b", and then "select a,b from
	 * T". The local tableName and chinaname shadow the fields, which stay unchanged.
	 */
	public String findById() throws Exception{
		
		String kpiname = getParameter("kpiname");

		String tableName = getParameter("tableName");
		String chinaname = getParameter("chinaname");
		kpiname.split("-");
		chinaname.split("-");
		
		String[]kpiAr = kpiname.split("-");
		String []china = chinaname.split("-");
		String sqls = "";
		String cols = "";
		int total =0;
		for (int i = 0; i < china.length; i++) {
			sqls+=kpiAr[i]+",";
		}
		total =sqls.length();
		cols = sqls.substring (0,total-1);
		sql="select "+cols+" from " + tableName;
		map= new HashMap<String, Object>();
       
        HttpServletResponse response = ServletActionContext.getResponse();
        ServletActionContext.getRequest();
        response.setCharacterEncoding("utf-8");

       
        rptTitle = new RptTitle();
        // The title row stores the labels comma-separated, e.g. "A-B" becomes "A,B".
        rptTitle.setRptTitle(chinaname.replace("-", ","));
                
        rptTitle.setTableName(tableName);
        rptTitle.setRptCode(rptCode);
        
        // The title is saved only when rptCode is present; otherwise a field error returns the
        // input view.
        if(rptCode ==null || "".equals(rptCode)){
        	addFieldError("rptTitle.rptCode", "invalid input!");
            return INPUT;
        }
        
        rptTitleService.saveOrUpdate(rptTitle);
        
        // Loads the data sources for the SQL page and pre-fills it with the generated statement.
        dataSources = rptDataSourceService.findAll();
		rptSql = new RptSql();
		rptSql.setRptSql(sql);
        return "rptsql";
	}
	
	/**
	 * Saves the form. The upload path, provinces and types are loaded first, so every early return
	 * to "add" can redraw the form with its lists. The code comes from the bound rptCode field, is
	 * trimmed, and overrides whatever rptCfg carried.
	 */
	public String save() {

		Map session = ActionContext.getContext().getSession();
		String staffId = session.get("staffId").toString();
		boolean isAdmin = (Boolean) session.get("adminFlag");
		CommParameter commParameter = getTemplateUploadPathVo();
		if (commParameter != null) {
			templateUploadPath = commParameter.getParamVal();
		}
		
		provinces = rptCfgService.findByStaffId(staffId, isAdmin, "PROVINCE", null);
		types=types = rptTypeService.findAll();
		
		if(rptCode==null||"".equals(rptCode)){
			addActionError("报表编号不能为空！");
			return "add";
		}
		
		 String rptName  = rptCfg.getRptName();
		rptCfg.setRptCode(rptCode);
		if(rptName==null||"".equals(rptName)){
			addActionError("报表名称不能为空！");
			return "add";
		}
	
		rptCfg.setRptCode(StringUtil.trim(rptCode).toString());
		
		// The template is written before any database change, so a rejected upload leaves the
		// stored record untouched.
		if (saveFile() == false) {
			return "add";
		}
		/**
		 * 修改
		 */
		if (this.type == 0) {
			this.addActionMessage("修改成功！");
			rptCfgService.update(rptCfg);
			
			// Drops the cached report info so later reads load the updated configuration.
			CacheHelp.remove("rptInfo", rptCode);
			return "add";
		}
		//新增
		RptCfg cfg = rptCfgService.getById(rptCfg.getRptCode());
		if(cfg!=null){
			addActionError("报表编号已被占用，请更换编号！");
			return "add";
		}
		
		rptCfgService.save(rptCfg);
		addActionMessage("添加成功！");
		
		// Switches to modify mode so the returned page submits later saves as updates.
		type = 0;
		rptCfg.setRptCode(rptCode);
		
		return "rptModify";
	}

	/**
	 * Reads a raw parameter from the current servlet request, bypassing field binding.
	 */
	public String getParameter(String name) {
		return ((HttpServletRequest) ActionContext.getContext().get(ServletActionContext.HTTP_REQUEST)).getParameter(name);
	}

	public RptCfg getRptCfg() {
		return rptCfg;
	}

	public void setRptCfg(RptCfg rptCfg) {
		this.rptCfg = rptCfg;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public File getFile() {
		return file;
	}

	public void setFile(File file) {
		this.file = file;
	}

	public String getFileContentType() {
		return fileContentType;
	}

	public void setFileContentType(String fileContentType) {
		this.fileContentType = fileContentType;
	}

	public String getFileFileName() {
		return fileFileName;
	}

	public void setFileFileName(String fileFileName) {
		this.fileFileName = fileFileName;
	}

	public String getProvinceId() {
		return provinceId;
	}

	public void setProvinceId(String provinceId) {
		this.provinceId = provinceId;
	}

	public List<LabelValue> getProvinces() {
		return provinces;
	}

	public void setProvinces(List<LabelValue> provinces) {
		this.provinces = provinces;
	}

	public int getTotalRow() {
		return totalRow;
	}

	public void setTotalRow(int totalRow) {
		this.totalRow = totalRow;
	}

	public int getTotalPage() {
		return totalPage;
	}

	public void setTotalPage(int totalPage) {
		this.totalPage = totalPage;
	}

	public int getCurrPage() {
		return currPage;
	}

	public void setCurrPage(int currPage) {
		this.currPage = currPage;
	}

	public String getRptName() {
		return rptName;
	}

	public void setRptName(String rptName) {
		this.rptName = rptName;
	}

	public String getRptCode() {
		return rptCode;
	}

	public void setRptCode(String rptCode) {
		this.rptCode = rptCode;
	}

	public List<RptCfg> getRptList() {
		return rptList;
	}

	public void setRptList(List<RptCfg> rptList) {
		this.rptList = rptList;
	}

	public String getTypeId() {
		return typeId;
	}

	public void setTypeId(String typeId) {
		this.typeId = typeId;
	}

	public List<RptType> getTypes() {
		return types;
	}

	public void setTypes(List<RptType> types) {
		this.types = types;
	}

	public String getDelRptCode() {
		return delRptCode;
	}

	public void setDelRptCode(String delRptCode) {
		this.delRptCode = delRptCode;
	}

	public String getTableName() {
		return tableName;
	}

	public void setTableName(String tableName) {
		this.tableName = tableName;
	}

	
}

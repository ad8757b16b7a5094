/*
 * Base class for report exporters. Concrete subclasses supply the export, build and query
 * operations. The inherited methods do the rest: they load and cache a report's full
 * configuration, fetch condition options through SQL, pick a related report from the selected
 * condition values, and render tab and iframe HTML. Every helper except getRptInfo reads
 * configuration through RptCache. getRptCondList also runs SQL with the additionalParams set
 * through the setter. createTabHtml depends on getRptCondList for its option rows and on jsArg to
 * embed condition names and values in onclick arguments.
 */
package com.evberia.report.util.export;

import com.evberia.report.action.AdditionalParams;
import com.evberia.report.action.RptViewHelp;
import com.evberia.report.model.RptByRpt;
import com.evberia.report.model.RptCfg;
import com.evberia.report.model.RptCondition;
import com.evberia.report.model.RptConditionSrc;
import com.evberia.report.model.RptField;
import com.evberia.report.model.RptFlexDs;
import com.evberia.report.model.RptFlexNode;
import com.evberia.report.model.RptGraph;
import com.evberia.report.model.RptImXlsConType;
import com.evberia.report.model.RptImXlsSetting;
import com.evberia.report.model.RptPrintSetting;
import com.evberia.report.model.RptSql;
import com.evberia.report.model.RptTitle;
import com.evberia.report.rpt.RptCache;
import com.evberia.report.rpt.RptInfo;
import com.evberia.report.rpt.exception.CustException;
import com.evberia.report.service.CommonService;
import com.evberia.report.service.RptByRptService;
import com.evberia.report.service.RptCfgService;
import com.evberia.report.service.RptCondRelService;
import com.evberia.report.service.RptConditionService;
import com.evberia.report.service.RptFieldService;
import com.evberia.report.service.RptFlexDsService;
import com.evberia.report.service.RptFlexNodeService;
import com.evberia.report.service.RptGraphService;
import com.evberia.report.service.RptImXlsConTypeService;
import com.evberia.report.service.RptImXlsSettingService;
import com.evberia.report.service.RptPrintSettingService;
import com.evberia.report.service.RptSqlService;
import com.evberia.report.service.RptTitleService;
import com.evberia.report.util.CacheHelp;
import com.evberia.report.util.Methods;
import com.evberia.report.util.XmlUtils;
import com.evberia.report.util.rptView.CondLabelVal;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;

public abstract class ExportFile {

	/**
	 * Spring injects these into the concrete subclass bean. getRptInfo reads every configuration
	 * piece through them. commonService runs the option SQL, rptCondRelService maps condition
	 * values to another report, and rptByRptService lists drill-down reports.
	 */
	@Autowired
	private CommonService commonService;

	@Autowired
	private RptCondRelService rptCondRelService;

	@Autowired
	private RptByRptService rptByRptService;

	@Autowired
	private RptCfgService rptCfgService;

	@Autowired
	private RptTitleService rptTitleService;

	@Autowired
	private RptSqlService rptSqlService;

	@Autowired
	private RptConditionService rptConditionService;

	@Autowired
	private RptFieldService rptFieldService;

	@Autowired
	private RptGraphService rptGraphService;

	@Autowired
	private RptFlexDsService rptFlexDsService;

	@Autowired
	private RptFlexNodeService rptFlexNodeService;

	@Autowired
	private RptImXlsSettingService rptImXlsSettingService;

	@Autowired
	private RptImXlsConTypeService rptImXlsConTypeService;

    @Autowired
	private RptPrintSettingService rptPrintSettingService;

	/**
	 * Extra query inputs handed to RptViewHelp.queryParamGet in getRptCondList. The field stays
	 * null until setAdditionalParams is called.
	 */
	private AdditionalParams additionalParams;

	static Logger logger = Logger.getLogger(ExportFile.class.getName());
	
	/**
	 * 导出文件接口
	 */
	public abstract String exportFile(String rptCode, HttpServletRequest request) throws CustException;
	
	/**
	 * 生成文件接口
	 */
	public abstract String builderFile(String rptCode,String path,Map params) throws CustException;

	/**
	 * 查询文件接口
	 */
	public abstract String queryFile(String rptCode, HttpServletRequest request,int type,String rptSid) throws CustException;

	/**
	 * 获取报表条件值接口
	 */
	public abstract List<CondLabelVal> getBuilderCondValList(List<RptCondition> condList, String rptCode) throws CustException;

	/**
	 * 获取配置数据
	 * 
	 * @param rptCode
	 * @return
	 */
	public RptInfo getRptInfo(String rptCode) {
		try {
            // A cache hit under the rptInfo region skips every service lookup below.
            RptInfo info = (RptInfo) CacheHelp.get("rptInfo", rptCode);
            if (info != null) {
                return info;
            }
			info = new RptInfo();
			info.setRptCode(rptCode);
			// 报表配置
			RptCfg rptCfg = rptCfgService.getById(rptCode);
			info.setRptCfg(rptCfg);
			// 报表标题
			RptTitle rptTitle = rptTitleService.getById(rptCode);
			info.setRptTitle(rptTitle);
			// 报表sql
			RptSql rptSql = rptSqlService.getById(rptCode);
			info.setRptSql(rptSql);
			// 报表条件
			List<RptCondition> condList = rptConditionService.findBy(rptCode);
			info.setCondList(condList);
			// 报表字段
			List<RptField> fieldList = rptFieldService.findAll(rptCode);
			info.setFieldList(fieldList);
			// 报表图形
			List<RptGraph> graphList = rptGraphService.findByRptCode(rptCode);
			info.setGraphList(graphList);
			// 报表数据源
			List<RptFlexDs> dsList = rptFlexDsService.findByRptCode(rptCode);
			info.setDsList(dsList);
			// 报表数据
			List<RptFlexNode> dataList = rptFlexNodeService.findByRptCode(rptCode, 1L);
			info.setDataList(dataList);
			// 报表样式
			List<RptFlexNode> modifyList = rptFlexNodeService.findByNodeAct(rptCode, "1");
			info.setModifyList(modifyList);
			
			RptImXlsSetting rptImXlsSetting = rptImXlsSettingService.getById(rptCode);
			info.setRptImXlsSetting(rptImXlsSetting);
			List<RptImXlsConType> imXlsConTypes = rptImXlsConTypeService.findByRptCode(rptCode);
			info.setImXlsConTypes(imXlsConTypes);

			// 打印设置
			RptPrintSetting rptPrintSetting = rptPrintSettingService.getById(rptCode);
			info.setRptPrintSetting(rptPrintSetting);

			// The object is stored only after every lookup has succeeded. If any lookup throws,
			// the catch logs it, nothing is cached and null is returned, so the next call tries
			// again.
			CacheHelp.addOrUpdate("rptInfo", rptCode, info);
			return info;
		} catch (Exception e) {
			logger.error(e);
		}
		return null;
	}

	/**
	 * 获取条件选项
	 * 
	 * @param cond
	 * @return
	 * @throws CustException 
	 */
    @SuppressWarnings("rawtypes")
    public List<Map<String, Object>> getRptCondList(RptCondition cond, boolean ajaxFlag, Map pageParamterNames) throws CustException {
		// The condition's source code is resolved through RptCache, and a missing source aborts
		// with a CustException carrying that code.
		RptConditionSrc src = RptCache.getCondSrc(cond.getSrcCode());
		if (src == null) {
			throw new CustException("条件数据来源不存在，数据来源编号：" + cond.getSrcCode());
		}
		String sql = src.getSrcSql();
        logger.info("sql=" + sql);
		// Report info is taken for the condition's own report code. queryParamGet receives that
		// report's whole condition list, the page parameters and additionalParams, and returns the
		// SQL to run. objList is passed in empty and then supplies the arguments for findBySql.
		RptInfo rptInfo = RptCache.getRptInfo(cond.getId().getRptCode());
		List<RptCondition> condList = rptInfo.getCondList();
		List<Object> objList = new ArrayList<Object>();
		sql = RptViewHelp.queryParamGet(sql, condList, objList, ajaxFlag, pageParamterNames, getAdditionalParams());
		logger.info("sql=" + sql);
		RptSql rptSql = rptInfo.getRptSql();
		// The query runs on the report's connection from RptSql. Each row is a column-name map,
		// and createTabHtml reads its label and value columns.
		List<Map<String, Object>> re = commonService.findBySql(rptSql.getConnDb(), sql, objList.toArray());
		return re;
	}

	/**
	 * 条件判断条件生成，变换到其他报表
	 * 
	 * @param pageValues
	 * @param ajaxFlag
	 * @param rptCode
	 */
	public String getRelRptCode(Map pageValues, boolean ajaxFlag, String rptCode) {
		RptInfo rptInfo = RptCache.getRptInfo(rptCode);
		rptInfo.getCondList();

		RptImXlsSetting rptImXlsSetting = rptInfo.getRptImXlsSetting();
		// The default result is the report's own code, returned unchanged when no mapping applies.
		String chgRptCode = rptInfo.getRptCode();

		String condCode = "";
		String val = "";
		boolean first = true;
		// Only split-sheet modes "1" and "2" build a key. Any other mode leaves condCode empty and
		// skips the lookup.
		if (rptImXlsSetting.getSplitSheet() != null && ("1".equals(rptImXlsSetting.getSplitSheet()) || "2".equals(rptImXlsSetting.getSplitSheet()))) {
			List<RptImXlsConType> imXlsConTypes = rptInfo.getImXlsConTypes();
			// 参数值和ID拼接
			for (RptImXlsConType rxct : imXlsConTypes) {
				// Conditions with condRel "1" are joined with "#" in list order, and so are their
				// first submitted values. For example, codes A and B with values x and y give
				// "A#B" and "x#y", while a missing value for B gives "x#".
				if ("1".equals(rxct.getCondRel())) {
					if (!first) {
						condCode += "#";
						val += "#";
					}
					first = false;
					condCode += rxct.getCondCode();
					String[] arr = (String[]) pageValues.get(rxct.getCondCode());
					if (arr != null && arr.length > 0) {
						// With ajaxFlag set, the value passes through RptViewHelp.ajax before
						// being joined.
						if (ajaxFlag) {
							val += RptViewHelp.ajax(arr[0]);
						} else {
							val += arr[0];
						}
					}
				}
			}
		}
		logger.info("condCode=" + condCode);
		logger.info("val=" + val);
		if (!condCode.equals("")) {
			// A null or empty answer from the relation service keeps the original code.
			String tmp = rptCondRelService.getRelRptCode(rptInfo.getRptCode(), condCode, val);
			if (tmp != null && !"".equals(tmp)) {
				chgRptCode = tmp;
			}
		}
		return chgRptCode;
	}

	/**
	 * 多sheet页处理，完全多sheet和半多sheet
	 * 
	 * @param rptCode
	 * @param request
	 * @return
	 * @throws CustException
	 */
	@SuppressWarnings("unchecked")
	public String createTabHtml(String rptCode, HttpServletRequest request) throws CustException {
		RptInfo rptInfo = RptCache.getRptInfo(rptCode);
		// 是否组织过滤
		boolean groupFlag = false;
		// 是否加入全部
		boolean addAllFlag = false;
		// 组织过滤条件
		RptCondition rptCondition = null;
		List<RptCondition> condList = rptInfo.getCondList();
		// The first condition whose source code has GROUPID at an index above zero becomes the
		// organisation filter for per-organisation tabs.
		for (RptCondition rc : condList) {
			if (rc.getSrcCode() == null || "".equals(rc.getSrcCode())) {
				continue;
			}
			if (rc.getSrcCode().indexOf("GROUPID") > 0) {
				groupFlag = true;
				rptCondition = rc;
				break;
			}
		}
		RptImXlsSetting rptImXlsSetting = rptInfo.getRptImXlsSetting();
		rptImXlsSetting.getSplitSheet();
		// Mode "2" produces no tabs. Only mode "1" builds them; any other mode also ends with an
		// empty string.
		if (rptImXlsSetting.getSplitSheet() != null && rptImXlsSetting.getSplitSheet().equals("2")) {
			return "";
		}
		if (rptImXlsSetting.getSplitSheet() != null && rptImXlsSetting.getSplitSheet().equals("1")) {
			List<RptImXlsConType> imXlsConTypes = rptInfo.getImXlsConTypes();
			Map pageParamterNames = request.getParameterMap();
			for (RptImXlsConType rixct : imXlsConTypes) {
				RptCondition rc = rixct.getCond();
				String condVal = request.getParameter(rixct.getCondCode());
				logger.info(rixct.getCondCode() + "=" + condVal);
				if (condVal != null) {
					// A condition counts as "all selected" when its addAllFlag is "2" with value
					// "%", or "3" with an empty value. Because && binds tighter than ||, each pair
					// is tested on its own, and one match is enough.
					if ("2".equals(rc.getAddAllFlag()) && "%".equals(condVal) || "3".equals(rc.getAddAllFlag()) && "".equals(condVal)) {
						addAllFlag = true;
						break;
					}
				}
			}
			// 组织过滤
			if (groupFlag && addAllFlag) {
				// 合并参数值给sql执行
				Map<String,String[]> pageValues = new HashMap<String,String[]>();
				pageValues.putAll(pageParamterNames);
				// 过滤组织参数
				List<Map<String, Object>> re = getRptCondList(rptCondition, false, pageParamterNames);
				int size = re.size();
				if (size == 0) {
					return "";
				}
				// The count passed to tabArr is one more than the row count (3 rows give 4), and
				// each tab gets its 1-based position as seq.
				size = size + 1;
				StringBuffer sb = new StringBuffer("");
				int seq = 1;
				for (Map<String, Object> map : re) {
					logger.info("map=" + map);
					String label = Methods.nvl(map.get("label"));
					String value = Methods.nvl(map.get("value"));
					
					String condVarStr = "";
					String condValStr = "";

					/*
					 * 描述：参数值处理
					 */
					StringBuffer condVarSB = new StringBuffer("");//条件参数名
					StringBuffer condValSB = new StringBuffer("");//条件参数值
					StringBuffer labelSB = new StringBuffer("");//标签名
					// Label and value are split on "-". Value part i is matched to the i-th import
					// condition type, so the value needs a part at every index where a condition
					// is left at "all".
					String[] labelArr = label.split("-");
					String[] valueArr = value.split("-");

					Map<String,Object> labelMap = new HashMap<String,Object>();
					// 参数值 和 label相对应，只处理全选框
					for (int i = 0; i < imXlsConTypes.size(); i++) {
						RptImXlsConType rixct = imXlsConTypes.get(i);
						RptCondition rc = rixct.getCond();
						String condVar = rixct.getCondCode();
						String condVal = request.getParameter(condVar);
						// Conditions left at "all" take their value from the row, and the others
						// keep the submitted value. Each name and value goes into labelMap and
						// into the tab's argument strings.
						if (("2".equals(rc.getAddAllFlag()) && "%".equals(condVal)) || ("3".equals(rc.getAddAllFlag()) && "".equals(condVal))) {
                            condVal = valueArr[i];
							pageValues.put(condVar,new String[]{condVal});
						}
						labelMap.put(condVar, condVal);
						condVarSB.append(condVar).append("-");
						condValSB.append(condVal).append("-");
					}
					// 组装每个查询应该传入的参数串
					pageValues.put(rptCondition.getId().getCondCode(), new String[] { value });
					// Each label part is prefixed with PARA_VALUE to find a condition code in
					// labelMap. For example, label "A-B" yields the values stored under
					// PARA_VALUEA and PARA_VALUEB, joined with "-".
					for (String str:labelArr){
						str = "PARA_VALUE"+str;
						labelSB.append(labelMap.get(str)).append("-");
					}
					// The trailing "-" can be cut without an empty buffer. The type list is
					// non-empty because addAllFlag was set while looping over it, and split always
					// gives labelArr at least one part.
					condVarStr = condVarSB.toString().substring(0, condVarSB.toString().length() - 1);
					condValStr = condValSB.toString().substring(0, condValSB.toString().length() - 1);
					//tab标签的名字
					label = labelSB.toString().substring(0, labelSB.toString().length() - 1);

					logger.info("labelMap=" + labelMap);
					// The first tab carries class 'no'. Names and values pass through jsArg, and
					// the label passes through XmlUtils.escape, before entering the markup.
					if (seq == 1) {
						sb.append("<li class='no' id='tab_to_" + seq + "'><a onclick=tabArr(" + size + "," + seq + ",'" + jsArg(condVarStr) + "','" + jsArg(condValStr) + "')" + ">");
						XmlUtils.escape(sb, label);
						sb.append("</a></li>");
					} else {
						sb.append("<li id='tab_to_" + seq + "'><a onclick=tabArr(" + size + "," + seq + ",'" + jsArg(condVarStr) + "','" + jsArg(condValStr) + "')" + ">");
						XmlUtils.escape(sb, label);
						sb.append("</a></li>");
					}
					seq++;
				}
				logger.info("sb.toString()=" + sb.toString());
				return sb.toString();
			}
			// Without the organisation case, the first condition whose submitted value is left at
			// "all" drives the tabs. Its options are queried with ajax decoding and the request
			// parameters. Later conditions are not examined.
			for (RptImXlsConType rxct : imXlsConTypes) {
				String condVar = rxct.getCondCode();
				String condVal = request.getParameter(condVar);
				if (condVal == null) {
					continue;
				}
				RptCondition cond = rxct.getCond();
				condVal = RptViewHelp.ajax(condVal);
				if (("2".equals(cond.getAddAllFlag()) && "%".equals(condVal)) || ("3".equals(cond.getAddAllFlag()) && "".equals(condVal))) {
					List<Map<String, Object>> re = getRptCondList(cond, true, request.getParameterMap());
					int size = re.size();
					if (size == 0) {
						return "";
					}
					size = size + 1;
					StringBuffer sb = new StringBuffer("");
					int seq = 1;
					// With totalPageFlag "1", a total tab takes position 1 with class 'no', so the
					// option tabs start at 2. The size still counts rows plus one.
					if ("1".equals(rptImXlsSetting.getTotalPageFlag())) {
						sb = new StringBuffer("<li id='tab_to_1' class='no'><a onclick=tab(" + size + ",1,'" + condVar + "','" + condVal + "')" + ">" + rptImXlsSetting.getTotalPageTitle() + "</a></li>");
						seq++;
					}
					for (Map<String, Object> map : re) {
						if (seq == 1) {
							sb.append("<li class='no' id='tab_to_" + seq + "'><a onclick=tab(" + size + "," + seq + ",'" + condVar + "','" + map.get("value") + "')" + ">" + map.get("label") + "</a></li>");
						} else {
							sb.append("<li id='tab_to_" + seq + "'><a onclick=tab(" + size + "," + seq + ",'" + condVar + "','" + map.get("value") + "')" + ">" + map.get("label") + "</a></li>");
						}
						seq++;
					}
					return sb.toString();
				}
			}

		}
		// Reached when mode "1" found no condition left at "all", or when the mode is neither "1"
		// nor "2".
		return "";
	}

	/**
	 * 获取钻取报表iframe串
	 * 
	 * @param rptCode
	 * @param rptSid
	 * @return
	 */
	public String byRptIframe(String rptCode, String rptSid) {
		// Builds one iframe per drill-down report. Ids run rptChild0, rptChild1 and so on, but
		// every frame shares the name rptChild. Each frame loads rptChildAction.action with the
		// child report code and the caller's rptSid.
		List<RptByRpt> byList = rptByRptService.findBy(rptCode);
		StringBuffer html = new StringBuffer();
		int seq = 0;
		for (RptByRpt by : byList) {
			String tmp = "rptChild" + (seq++);
			html.append("<iframe id='" + tmp + "' name='rptChild' src='rptChildAction.action?rptCode=" + by.getByRptCode() + "&rptSid=" + rptSid + "' style='width:100%;height:360;border:0;margin:0;padding:0;'></iframe>");
		}
		return html.toString();
	}

	private static String jsArg(String s) {
		StringBuilder out = new StringBuilder();
		for (char c : s.toCharArray()) {
			if (Character.isLetterOrDigit(c) || c == '-' || c == '_') {
				out.append(c);
			} else {
				out.append(String.format("\\u%04x", (int) c));
			}
		}
		return out.toString();
	}

	public AdditionalParams getAdditionalParams() {
		return additionalParams;
	}

	public void setAdditionalParams(AdditionalParams additionalParams) {
		this.additionalParams = additionalParams;
	}

}

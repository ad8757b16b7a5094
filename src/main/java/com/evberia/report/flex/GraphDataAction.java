/*
 * Serves report graphs and condition choices by report code, with a new instance per lookup under
 * prototype scope. Both paths take the report's metadata from RptCache, build a condition map of
 * String arrays, and let RptViewHelp.queryParamGet rewrite the stored SQL while filling a list of
 * bind values. getFlexXml passes the result to RptViewService and serialises the graph with
 * RptViewFlexXml; getRptConditions calls extRptCondList for each auto-query condition to fill its
 * choices through CommonService.
 */
package com.evberia.report.flex;

import com.evberia.report.action.AdditionalParams;
import com.evberia.report.action.RptViewHelp;
import com.evberia.report.model.RptCondition;
import com.evberia.report.model.RptConditionSrc;
import com.evberia.report.model.RptGraph;
import com.evberia.report.model.RptSql;
import com.evberia.report.pojo.LabelValue;
import com.evberia.report.rpt.RptCache;
import com.evberia.report.rpt.RptInfo;
import com.evberia.report.rpt.exception.CustException;
import com.evberia.report.service.CommonService;
import com.evberia.report.service.RptViewService;
import com.evberia.report.util.Methods;
import com.evberia.report.util.rptView.RptViewFlexXml;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Controller;

@Controller
@Scope("prototype")
public class GraphDataAction {

	@Autowired
	private RptViewService rptViewService;
	
	@Autowired
	private CommonService commonService;

	public String[] getFlexXml(String rptCode, String rptSid,
			List<Map> values) {
		
		// Slot 0 holds the XML and slot 1 the graph type; on any exception the array comes back
		// with only the slots already set, possibly both null.
		String[] re = new String[2];
		try {
			RptInfo rptInfo = RptCache.getRptInfo(rptCode);	
			RptSql rptSql  = rptInfo.getRptSql();
			
			List<RptGraph> graphList = new ArrayList<RptGraph>();
			
			List<RptCondition> condList = rptInfo.getCondList();
			
			List<Object> objList = new ArrayList<Object>();
			Map map = new HashMap();

			// Every condition code starts mapped to an empty array so conditions the caller left
			// out still have an entry.
			for (RptCondition cond : condList) {
				map.put(cond.getId().getCondCode(), new String[]{});
			}
			
			// Caller pairs arrive as maps with KEY and VAL; a later pair with the same KEY
			// replaces an earlier one, and keys that are not condition codes are added too.
			for (Map m : values) {
				map
						.put(Methods.nvl(m.get("KEY")),
								new String[]{Methods.nvl(m.get("VAL"))});
			}
			//sql并入查询参数
			String sql = rptSql.getRptSql();
			// objList starts empty, and its contents after this call become the bind arguments for
			// the graph query.
			sql = RptViewHelp.queryParamGet(sql, condList, objList, false, map, null);

			RptGraph graph = rptViewService.getFlexXmlByGraphId(rptSql.getConnDb(), sql, objList.toArray(), rptCode, 1L, condList, map);
			
			graphList.add(graph);
			
			String flexXml = RptViewFlexXml.toFlexXml(graphList);
			// Drops the final character of the serialised XML before returning it.
			flexXml = flexXml.substring(0, flexXml.length() - 1);
			re[0] = flexXml;
			re[1] = graph.getGraphType();
			
			return re;
			
		} catch (Exception e) {
			e.printStackTrace();
			return re;
		}
	}

	public List<RptCondition> getRptConditions(String rptCode, String staffId, String staffProvinceId) {
		List<RptCondition> cons = null;
		try {
			RptInfo rptInfo = RptCache.getRptInfo(rptCode);
			cons = rptInfo.getCondList();
			
			AdditionalParams additionalParams = new AdditionalParams();
			additionalParams.setStaffId(staffId);
			Map params = new HashMap();
			params.put("rptSid", new String[]{staffId});
			params.put("province_id", new String[]{staffProvinceId});
			
			for (RptCondition con : cons) {
				// Only conditions of type "2" get choices; each result row's VALUE and LABEL
				// columns become one LabelValue.
				if (con.getCondType().equals("2")) {	//自动查询
					
					List<Map<String, Object>> _srcs = extRptCondList(con, false, additionalParams, params);
					List<LabelValue> srcs = new ArrayList<LabelValue>();
					LabelValue lv = null;
					for (Map<String, Object> map : _srcs) {
						lv = new LabelValue();
						lv.setData(Methods.nvl(map.get("VALUE")));
						lv.setLabel(Methods.nvl(map.get("LABEL")));
						srcs.add(lv);
					}
					con.setSrcs(srcs);
				}
			}
			return cons;
		} catch (CustException e) {
			// The method still returns cons, which is null if the exception came before it was
			// assigned, or otherwise holds the conditions filled so far.
			e.printStackTrace();
		}
		return cons;
	}
	
	/**
	 * 条件查询，用于获取下拉列表数据
	 */
	public List<Map<String, Object>> extRptCondList(RptCondition cond, boolean ajax, AdditionalParams additionalParams, Map params) throws CustException {
		RptConditionSrc src = RptCache.getCondSrc(cond.getSrcCode());
		if (src == null) {
			throw new CustException("条件数据来源不存在，数据来源编号："
					+ cond.getSrcCode());
		}
		String sql = src.getSrcSql();

		// Bind rules and the database connection come from the report named in the condition's own
		// id, not from any argument.
		RptInfo rptInfo = RptCache.getRptInfo(cond.getId().getRptCode());
		List<RptCondition> condList = rptInfo.getCondList();
		
		List<Object> objList = new ArrayList<Object>();
		sql = RptViewHelp.queryParamGet(sql, condList, objList, ajax, params, additionalParams);
		
		RptSql rptSql = rptInfo.getRptSql();
		List<Map<String, Object>> re = commonService.findBySql(
				rptSql.getConnDb(), sql, objList.toArray());
		return re;
	}

}

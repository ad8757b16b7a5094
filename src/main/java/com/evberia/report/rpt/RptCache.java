/*
 * Static read-through cache over CacheHelp for report metadata and condition sources. On a miss,
 * getRptInfo loads each part from its service, assembles an RptInfo and stores it in the "rptInfo"
 * region. Any exception there is logged and null is returned, with nothing stored. getCondSrc does
 * the same for condition sources in "rptConditionSrc", but does not catch errors. removeRptInfo
 * drops a report's entry so that the next getRptInfo reloads it.
 */
package com.evberia.report.rpt;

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
import com.evberia.report.service.RptCfgService;
import com.evberia.report.service.RptConditionService;
import com.evberia.report.service.RptConditionSrcService;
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

import java.util.List;

import org.apache.log4j.Logger;

public class RptCache {
	/**
	 * log4j logger, used only for errors caught in getRptInfo.
	 */
	static Logger logger = Logger.getLogger(RptCache.class.getName());

	/**
	 * 删除报表描述信息
	 * 
	 * @param rptCode
	 *            报表编码
	 */
	public static void removeRptInfo(String rptCode) {
		// Only the RptInfo entry is removed. Condition sources cached by getCondSrc remain.
		CacheHelp.remove("rptInfo", rptCode);
	}

	public static RptConditionSrc getCondSrc(String srcCode) {
		RptConditionSrc condSrc = (RptConditionSrc) CacheHelp.get(
				"rptConditionSrc", srcCode);
		if (condSrc != null) {
			return condSrc;
		}
		RptConditionSrcService rptConditionSrcService = RptConditionSrcService
				.getService();
		condSrc = rptConditionSrcService.getById(srcCode);
		// Stored as the service returned it, then served from the cache on later calls with the
		// same srcCode.
		CacheHelp.addOrUpdate("rptConditionSrc", srcCode, condSrc);
		return condSrc;
	}

	/**
	 * 获取报表描述信息
	 * 
	 * @param rptCode
	 *            报表编码
	 */
	public static RptInfo getRptInfo(String rptCode) {
		try {
			RptInfo info = (RptInfo) CacheHelp.get("rptInfo", rptCode);
			if (info != null) {
				return info;
			}
			// Built completely before being cached, so a load that fails part way leaves no entry
			// behind.
			info = new RptInfo();
			info.setRptCode(rptCode);
			// 报表基本配置信息
			RptCfg rptCfg = RptCfgService.getService().getById(rptCode);
			info.setRptCfg(rptCfg);
			// 报表标题信息
			RptTitle rptTitle = RptTitleService.getService().getById(rptCode);
			info.setRptTitle(rptTitle);
			// 报表查询SQL基本配置信息
			RptSql rptSql = RptSqlService.getService().getById(rptCode);
			info.setRptSql(rptSql);
			// 报表查询条件配置信息
			List<RptCondition> condList = RptConditionService.getService()
					.findBy(rptCode);
			info.setCondList(condList);
			// 报表字段配置信息
			List<RptField> fieldList = RptFieldService.getService().findAll(
					rptCode);
			info.setFieldList(fieldList);
			// 报表图表配置信息
			List<RptGraph> graphList = RptGraphService.getService()
					.findByRptCode(rptCode);
			info.setGraphList(graphList);
			// 报表数据源信息
			List<RptFlexDs> dsList = RptFlexDsService.getService().findByRptCode(rptCode);
			info.setDsList(dsList);
			// 报表展现树定义信息
			List<RptFlexNode> dataList = RptFlexNodeService.getService()
					.findByRptCode(rptCode, 1L);
			info.setDataList(dataList);
			List<RptFlexNode> modifyList = RptFlexNodeService.getService()
					.findByNodeAct(rptCode, "1");
			info.setModifyList(modifyList);
			// 报表导入导出配置信息
			RptImXlsSetting rptImXlsSetting = RptImXlsSettingService
					.getService().getById(rptCode);
			info.setRptImXlsSetting(rptImXlsSetting);
			// 报表导入导出条件配置信息
			List<RptImXlsConType> imXlsConTypes = RptImXlsConTypeService
					.getService().findByRptCode(rptCode);
			info.setImXlsConTypes(imXlsConTypes);
			// 报表打印配置信息
			RptPrintSetting rptPrintSetting = RptPrintSettingService
					.getService().getById(rptCode);
			info.setRptPrintSetting(rptPrintSetting);
			System.out.println("RptCache  line 92");
			// Caching happens only after every service call has succeeded.
			CacheHelp.addOrUpdate("rptInfo", rptCode, info);
			System.out.println("RptCache  line 94");
			return info;
		} catch (Exception e) {
			logger.error(e);
			return null;
		}
	}
}

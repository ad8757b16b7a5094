/*
 * Bundles all metadata for one report code: base config, title, query SQL, conditions, fields,
 * graphs, data sources, presentation-tree nodes, import/export settings and print settings.
 * RptCache fills each field on a cache miss and stores the whole object. RptBase reads condList,
 * rptSql, rptImXlsSetting and imXlsConTypes from it. It is a plain holder with no logic. Being
 * Serializable, it serializes only if every object held in its fields is serializable too.
 */
package com.evberia.report.rpt;

import com.evberia.report.model.RptCfg;
import com.evberia.report.model.RptCondition;
import com.evberia.report.model.RptField;
import com.evberia.report.model.RptFlexDs;
import com.evberia.report.model.RptFlexNode;
import com.evberia.report.model.RptGraph;
import com.evberia.report.model.RptImXlsConType;
import com.evberia.report.model.RptImXlsSetting;
import com.evberia.report.model.RptPrintSetting;
import com.evberia.report.model.RptSql;
import com.evberia.report.model.RptTitle;

import java.io.Serializable;
import java.util.List;

/**
 * 报表主体信息
 */
public class RptInfo implements Serializable {

	/**
	 * 报表编码
	 */
	private String rptCode;

	/**
	 * 报表基本配置信息
	 */
	private RptCfg rptCfg;
	
	/**
	 * 报表标题信息
	 */
	private RptTitle rptTitle;

	/**
	 * 报表查询SQL基本配置信息
	 */
	private RptSql rptSql;

	/**
	 * 报表查询条件配置信息
	 */
	private List<RptCondition> condList;

	/**
	 * 报表字段配置信息
	 */
	private List<RptField> fieldList;

	/**
	 * 报表图表配置信息
	 */
	private List<RptGraph> graphList;

	/**
	 * 报表数据源信息
	 */
	private List<RptFlexDs> dsList;

	/**
	 * 报表展现树定义信息
	 */
	private List<RptFlexNode> dataList;

	/**
	 * 报表展现树制修正定义信息
	 */
	private List<RptFlexNode> modifyList;

	/**
	 * 报表导入导出配置信息
	 */
	private RptImXlsSetting rptImXlsSetting;

	/**
	 * 报表导入导出条件配置信息
	 */
	private List<RptImXlsConType> imXlsConTypes;

	/**
	 * 报表打印配置信息
	 */
	private RptPrintSetting rptPrintSetting;

	public String getRptCode() {
		return rptCode;
	}

	public void setRptCode(String rptCode) {
		this.rptCode = rptCode;
	}

	public RptCfg getRptCfg() {
		return rptCfg;
	}

	public void setRptCfg(RptCfg rptCfg) {
		this.rptCfg = rptCfg;
	}

	public RptTitle getRptTitle() {
		return rptTitle;
	}

	public void setRptTitle(RptTitle rptTitle) {
		this.rptTitle = rptTitle;
	}

	/**
	 * connDb of this object picks the connection that RptBase.extRptCondList runs condition option
	 * queries on.
	 */
	public RptSql getRptSql() {
		return rptSql;
	}

	public void setRptSql(RptSql rptSql) {
		this.rptSql = rptSql;
	}

	/**
	 * RptBase.init and extRptCondList iterate or pass this list, so it must be set before they
	 * run.
	 */
	public List<RptCondition> getCondList() {
		return condList;
	}

	public void setCondList(List<RptCondition> condList) {
		this.condList = condList;
	}

	public List<RptField> getFieldList() {
		return fieldList;
	}

	public void setFieldList(List<RptField> fieldList) {
		this.fieldList = fieldList;
	}

	public List<RptGraph> getGraphList() {
		return graphList;
	}

	public void setGraphList(List<RptGraph> graphList) {
		this.graphList = graphList;
	}

	public List<RptFlexDs> getDsList() {
		return dsList;
	}

	public void setDsList(List<RptFlexDs> dsList) {
		this.dsList = dsList;
	}

	/**
	 * RptCache fills this from findByRptCode with 1L.
	 */
	public List<RptFlexNode> getDataList() {
		return dataList;
	}

	public void setDataList(List<RptFlexNode> dataList) {
		this.dataList = dataList;
	}

	/**
	 * RptCache fills this from findByNodeAct with "1".
	 */
	public List<RptFlexNode> getModifyList() {
		return modifyList;
	}

	public void setModifyList(List<RptFlexNode> modifyList) {
		this.modifyList = modifyList;
	}

	/**
	 * RptBase.getRelRptCode reads splitSheet from this without a null check, so it must be set for
	 * that call.
	 */
	public RptImXlsSetting getRptImXlsSetting() {
		return rptImXlsSetting;
	}

	public void setRptImXlsSetting(RptImXlsSetting rptImXlsSetting) {
		this.rptImXlsSetting = rptImXlsSetting;
	}

	/**
	 * Read by getRelRptCode, where only entries with condRel "1" join the related-report lookup
	 * key.
	 */
	public List<RptImXlsConType> getImXlsConTypes() {
		return imXlsConTypes;
	}

	public void setImXlsConTypes(List<RptImXlsConType> imXlsConTypes) {
		this.imXlsConTypes = imXlsConTypes;
	}

	public RptPrintSetting getRptPrintSetting() {
		return rptPrintSetting;
	}

	public void setRptPrintSetting(RptPrintSetting rptPrintSetting) {
		this.rptPrintSetting = rptPrintSetting;
	}

}

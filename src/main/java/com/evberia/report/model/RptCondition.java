/*
 * Holds one query condition of a report: label, order, layout width, input type and default value,
 * where its options come from, a value prefix and suffix, and hook names for initialization,
 * checks and export display. The options list travels with the bean but has no part in the key.
 */
package com.evberia.report.model;

import com.evberia.report.pojo.LabelValue;
import java.io.Serializable;
import java.util.List;

/**
 * RptCondition 报表查询条件表 (RPT_CONDITION)
 */
public class RptCondition implements Serializable {

	/** 主键: 报表代码 + 条件代码 */
	private RptConditionPK id;
	/** 条件名称 */
	private String condName;
	/** 条件顺序 */
	private Integer condSeq;
	/** 所占列数 */
	private String condCols;
	/** 条件类型: 1 文本, 2 下拉, 3 多选下拉, 4 复选, 5 单选, 6 隐藏, 7 无标签, 8 账期 */
	private String condType;
	/** 条件文本 */
	private String condText;
	/** 条件默认值 */
	private String condValue;
	/** 数据来源代码 */
	private String srcCode;
	/** 增加全部选项: 2 值为%, 3 值为空 */
	private String addAllFlag;
	/** 自定义HTML */
	private String innerHtml;
	/** 初始化函数 */
	private String initFun;
	/** 单选分组 */
	private String groupRadio;
	/** 数据类型 */
	private String javaType;
	/** 值前缀 */
	private String preValue;
	/** 值后缀 */
	private String endValue;
	/** 权限控制 */
	private String rightControl;
	/** 条件函数 */
	private String condFun;
	/** 查询校验 */
	private String qryValidate;
	/** 导出时是否显示 */
	private String exportIsDisplay;
	/** 下拉选项 (供Flex使用) */
	private List<LabelValue> srcs;

	public RptConditionPK getId() {
		return id;
	}
	public void setId(RptConditionPK id) {
		this.id = id;
	}
	public String getCondName() {
		return condName;
	}
	public void setCondName(String condName) {
		this.condName = condName;
	}
	/**
	 * An Integer order, null when unset, so callers sorting by it must handle null.
	 */
	public Integer getCondSeq() {
		return condSeq;
	}
	public void setCondSeq(Integer condSeq) {
		this.condSeq = condSeq;
	}
	/**
	 * The column span is stored as text, not a number, and nothing here checks that it is numeric.
	 */
	public String getCondCols() {
		return condCols;
	}
	public void setCondCols(String condCols) {
		this.condCols = condCols;
	}
	/**
	 * Returns the type code as text; codes outside the listed ones are kept as given, since no
	 * check limits them.
	 */
	public String getCondType() {
		return condType;
	}
	public void setCondType(String condType) {
		this.condType = condType;
	}
	public String getCondText() {
		return condText;
	}
	public void setCondText(String condText) {
		this.condText = condText;
	}
	public String getCondValue() {
		return condValue;
	}
	public void setCondValue(String condValue) {
		this.condValue = condValue;
	}
	public String getSrcCode() {
		return srcCode;
	}
	public void setSrcCode(String srcCode) {
		this.srcCode = srcCode;
	}
	/**
	 * A text code; values other than the listed ones pass through unchanged.
	 */
	public String getAddAllFlag() {
		return addAllFlag;
	}
	public void setAddAllFlag(String addAllFlag) {
		this.addAllFlag = addAllFlag;
	}
	public String getInnerHtml() {
		return innerHtml;
	}
	public void setInnerHtml(String innerHtml) {
		this.innerHtml = innerHtml;
	}
	public String getInitFun() {
		return initFun;
	}
	public void setInitFun(String initFun) {
		this.initFun = initFun;
	}
	public String getGroupRadio() {
		return groupRadio;
	}
	public void setGroupRadio(String groupRadio) {
		this.groupRadio = groupRadio;
	}
	public String getJavaType() {
		return javaType;
	}
	public void setJavaType(String javaType) {
		this.javaType = javaType;
	}
	/**
	 * Prefix and suffix are raw strings that this bean never applies to the value, and either may
	 * be null.
	 */
	public String getPreValue() {
		return preValue;
	}
	public void setPreValue(String preValue) {
		this.preValue = preValue;
	}
	public String getEndValue() {
		return endValue;
	}
	public void setEndValue(String endValue) {
		this.endValue = endValue;
	}
	public String getRightControl() {
		return rightControl;
	}
	public void setRightControl(String rightControl) {
		this.rightControl = rightControl;
	}
	public String getCondFun() {
		return condFun;
	}
	public void setCondFun(String condFun) {
		this.condFun = condFun;
	}
	public String getQryValidate() {
		return qryValidate;
	}
	public void setQryValidate(String qryValidate) {
		this.qryValidate = qryValidate;
	}
	public String getExportIsDisplay() {
		return exportIsDisplay;
	}
	public void setExportIsDisplay(String exportIsDisplay) {
		this.exportIsDisplay = exportIsDisplay;
	}
	/**
	 * Returns the stored list itself, so changes by the caller show through this bean; null when
	 * no options were set.
	 */
	public List<LabelValue> getSrcs() {
		return srcs;
	}
	public void setSrcs(List<LabelValue> srcs) {
		this.srcs = srcs;
	}

	// equals 与 hashCode 只比较主键
	public boolean equals(Object object) {
		if (this == object) {
			return true;
		}
		if (object == null) {
			return false;
		}
		if (!(object instanceof RptCondition)) {
			return false;
		}
		RptCondition castObject = (RptCondition) object;
		// Null keys on both sides compare equal; otherwise report code and condition code must
		// both match.
		return (this.id == null ? castObject.id == null
				: this.id.equals(castObject.id));
	}

	public int hashCode() {
		// A null key hashes to 0; changing the key while the bean sits in a hashed collection
		// strands it under the old hash.
		return (this.id == null ? 0 : this.id.hashCode());
	}
}

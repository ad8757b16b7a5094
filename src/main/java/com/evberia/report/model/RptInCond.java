package com.evberia.report.model;

import java.io.Serializable;

/**
 * 输入条件设置
 */
public class RptInCond implements Serializable {

    /**
     * Condition setting keyed by RptInCondPK. equals and hashCode use only id, so two conditions
     * with different names, types or functions but the same key are equal.
     */
    private RptInCondPK id;
    
    // fields
    private String condName;
    /**
     * condSeq is a boxed Long that stays null until set. Sorting or unboxing on it must guard
     * against null.
     */
    private Long   condSeq;
    private String condCols;
    private String condType;
	
    /**
     * From here down every field is free text stored exactly as passed. This class applies no
     * defaults, trimming or checks, so each of these getters can return null.
     */
    private String addAllFlag;
    private String innerHtml;
    private String initFun;
    private String groupRadio;
    /**
     * javaType is only a string here. Nothing in this class checks it against a real Java type.
     */
    private String javaType;
    private String preValue;
    private String endValue;
    private String rightControl;
    private String srcCode;
    private String condRel;
    private String expType;
    private String condFun;
    private String qryValidate;
    
    /**
     * @return the id
     */
	public RptInCondPK getId() {
		return id;
	}
	/**
	 * @param id the id to set
	 */
	public void setId(RptInCondPK id) {
		this.id = id;
	}
	/**
	 * @return the condName
	 */
	public String getCondName() {
		return condName;
	}
	/**
	 * @param condName the condName to set
	 */
	public void setCondName(String condName) {
		this.condName = condName;
	}
	/**
	 * @return the condSeq
	 */
    public Long getCondSeq() {
		return condSeq;
	}
	/**
	 * @param condSeq the condSeq to set
	 */
	public void setCondSeq(Long condSeq) {
		this.condSeq = condSeq;
	}
	/**
	 * @return the condCols
	 */
	public String getCondCols() {
		return condCols;
	}
	/**
	 * @param condCols the condCols to set
	 */
	public void setCondCols(String condCols) {
		this.condCols = condCols;
	}
	/**
	 * @return the condType
	 */
	public String getCondType() {
		return condType;
	}
	/**
	 * @param condType the condType to set
	 */
	public void setCondType(String condType) {
		this.condType = condType;
	}
	/**
	 * @return the addAllFlag
	 */
	public String getAddAllFlag() {
		return addAllFlag;
	}
	/**
	 * @param addAllFlag the addAllFlag to set
	 */
	public void setAddAllFlag(String addAllFlag) {
		this.addAllFlag = addAllFlag;
	}
	/**
	 * @return the innerHtml
	 */
	public String getInnerHtml() {
		return innerHtml;
	}
	/**
	 * @param innerHtml the innerHtml to set
	 */
	public void setInnerHtml(String innerHtml) {
		this.innerHtml = innerHtml;
	}
	/**
	 * @return the initFun
	 */
	public String getInitFun() {
		return initFun;
	}
	/**
	 * @param initFun the initFun to set
	 */
	public void setInitFun(String initFun) {
		this.initFun = initFun;
	}
	
	
	/**
     * @return the groupRadio
     */
	public String getGroupRadio() {
		return groupRadio;
	}
	/**
	 * @param groupRadio the groupRadio to set
	 */
	public void setGroupRadio(String groupRadio) {
		this.groupRadio = groupRadio;
	}
	/**
	 * @return the javaType
	 */
	public String getJavaType() {
		return javaType;
	}
	/**
	 * @param javaType the javaType to set
	 */
	public void setJavaType(String javaType) {
		this.javaType = javaType;
	}
	/**
	 * @return the preValue
	 */
	public String getPreValue() {
		return preValue;
	}
	/**
	 * @param preValue the preValue to set
	 */
	public void setPreValue(String preValue) {
		this.preValue = preValue;
	}
	/**
	 * @return the endValue
	 */
	public String getEndValue() {
		return endValue;
	}
	/**
	 * @param endValue the endValue to set
	 */
	public void setEndValue(String endValue) {
		this.endValue = endValue;
	}
	
	public String getRightControl() {
		return rightControl;
	}
	public void setRightControl(String rightControl) {
		this.rightControl = rightControl;
	}
	public String getSrcCode() {
		return srcCode;
	}
	public void setSrcCode(String srcCode) {
		this.srcCode = srcCode;
	}
	/**
	 * @return the condRel
	 */
	public String getCondRel() {
		return condRel;
	}
	/**
	 * @param condRel the condRel to set
	 */
	public void setCondRel(String condRel) {
		this.condRel = condRel;
	}
	/**
	 * @return the expType
	 */
	public String getExpType() {
		return expType;
	}
	/**
	 * @param expType the expType to set
	 */
	public void setExpType(String expType) {
		this.expType = expType;
	}
	/**
	 * @return the condFun
	 */
	public String getCondFun() {
		return condFun;
	}
	/**
	 * @param condFun the condFun to set
	 */
	public void setCondFun(String condFun) {
		this.condFun = condFun;
	}
	/**
	 * @return the qryValidate
	 */
	public String getQryValidate() {
		return qryValidate;
	}
	/**
	 * @param qryValidate the qryValidate to set
	 */
	public void setQryValidate(String qryValidate) {
		this.qryValidate = qryValidate;
	}
    
	
	public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if  (object == null) {
            return false;
        }
        if ( !(object instanceof RptInCond)) {
            return false;
        }
        RptInCond castObject = (RptInCond) object;
                // A null id equals only another null id, so conditions not yet given a key all
                // compare equal and collapse in hash-based collections.
                return (this.id == null ? castObject.id == null : this.id
                        .equals(castObject.id));
    }

    /**
     * The hash follows id. Setting id after the object has been placed in a HashSet or used as a
     * map key strands it under its old hash.
     */
    public int hashCode() {
        return this.id == null ? 0 : this.id.hashCode();
    }
}

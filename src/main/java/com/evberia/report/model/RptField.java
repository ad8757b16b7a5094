/*
 * Describes one field of a report. It holds its composite key, display width and format, data
 * type, column and row total flags, unite flag, note, alignment, ordering sequence, function and
 * color-function strings and a next report code, plus who last updated it and when. Equality and
 * hashing go through the RptFieldPK key, so two fields with the same report and field code are
 * equal whatever their other settings. clone returns a copy whose key is a separate RptFieldPK
 * object.
 */
package com.evberia.report.model;

import java.io.Serializable;
import java.util.Date;

public class RptField implements Serializable, Cloneable {

	 
	/**
	 * Key of report code and field code; equals, hashCode and the key copy in clone all rely on
	 * it.
	 */
	private RptFieldPK id;
	private String fieldName;
	private Integer showWidth;
	private String showFormat;
	private String dataType;
	private String columnTotalFlag;
	private String rowTotalFlag;
	private String uniteFlag;
	private String fieldNote;
	private String updateStaffId;
	/**
	 * Date is mutable and clone does not copy it, so a clone and its source share this same Date
	 * instance.
	 */
	private Date updateTime;
	private String alignType;
	private Integer fieldSeq;
	private String fieldFun;
	private String bgColorFun;
	private String fontColorFun;
	private String nextRptCode;
	
	public RptFieldPK getId() {
		return id;
	}
	public void setId(RptFieldPK id) {
		this.id = id;
	}
	public String getFieldName() {
		return fieldName;
	}
	public void setFieldName(String fieldName) {
		this.fieldName = fieldName;
	}
	public Integer getShowWidth() {
		return showWidth;
	}
	public void setShowWidth(Integer showWidth) {
		this.showWidth = showWidth;
	}
	public String getShowFormat() {
		return showFormat;
	}
	public void setShowFormat(String showFormat) {
		this.showFormat = showFormat;
	}
	public String getDataType() {
		return dataType;
	}
	public void setDataType(String dataType) {
		this.dataType = dataType;
	}
	public String getColumnTotalFlag() {
		return columnTotalFlag;
	}
	public void setColumnTotalFlag(String columnTotalFlag) {
		this.columnTotalFlag = columnTotalFlag;
	}
	public String getRowTotalFlag() {
		return rowTotalFlag;
	}
	public void setRowTotalFlag(String rowTotalFlag) {
		this.rowTotalFlag = rowTotalFlag;
	}
	public String getUniteFlag() {
		return uniteFlag;
	}
	public void setUniteFlag(String uniteFlag) {
		this.uniteFlag = uniteFlag;
	}
	public String getFieldNote() {
		return fieldNote;
	}
	public void setFieldNote(String fieldNote) {
		this.fieldNote = fieldNote;
	}
	public String getUpdateStaffId() {
		return updateStaffId;
	}
	public void setUpdateStaffId(String updateStaffId) {
		this.updateStaffId = updateStaffId;
	}
	public Date getUpdateTime() {
		return updateTime;
	}
	public void setUpdateTime(Date updateTime) {
		this.updateTime = updateTime;
	}
	public String getAlignType() {
		return alignType;
	}
	public void setAlignType(String alignType) {
		this.alignType = alignType;
	}
	public Integer getFieldSeq() {
		return fieldSeq;
	}
	public void setFieldSeq(Integer fieldSeq) {
		this.fieldSeq = fieldSeq;
	}
	public String getFieldFun() {
		return fieldFun;
	}
	public void setFieldFun(String fieldFun) {
		this.fieldFun = fieldFun;
	}

	public String getBgColorFun() {
		return bgColorFun;
	}
	public void setBgColorFun(String bgColorFun) {
		this.bgColorFun = bgColorFun;
	}
	public String getFontColorFun() {
		return fontColorFun;
	}
	public void setFontColorFun(String fontColorFun) {
		this.fontColorFun = fontColorFun;
	}
	

	public String getNextRptCode() {
		return nextRptCode;
	}
	public void setNextRptCode(String nextRptCode) {
		this.nextRptCode = nextRptCode;
	}
	/**
	 * Equal only when both ids are null or the ids are equal under RptFieldPK.equals. Display and
	 * update values play no part.
	 */
	public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null) {
            return false;
        }
        if (!(object instanceof RptField)) {
            return false;
        }
        RptField castObject = (RptField) object;
        return (this.id == null ? castObject.id == null
                : this.id.equals(castObject.id));
    }

    /**
     * Uses the id's hash, or 0 for a null id, matching equals.
     */
    public int hashCode() {

        return (id == null ? 0 : this.id.hashCode());

    }
    /**
     * Object.clone copies every field reference. The id is then replaced by its own clone, so
     * editing the copy's key codes leaves this object's key unchanged. Strings and Integers are
     * immutable, so sharing them does not link the two objects.
     */
    public RptField clone(){
    	try {
    		RptField o=(RptField) super.clone();
    		o.id=this.id == null ? null : this.id.clone();
    		
    		return o;
    	} catch (CloneNotSupportedException e) {

    		e.printStackTrace();
    	}

    	// Reached only when a clone call throws CloneNotSupportedException. The caller then gets
    	// null instead of an exception.
    	return null;
    }
}

package com.evberia.report.model;

import java.io.Serializable;
import java.util.Date;

/**
 * RptTitle 报表名称表
 */
public class RptTitle implements Serializable {

	// fields
    /** report code for this key*/
	private String rptCode;
    /** report name*/
    private String rptTitle;
    /** split parameter*/
    private String splitStr;
    /** staff id of this report*/
    private String updateStaffId;
    /** update time*/
    private Date   updateTime;
    /**
     * merginFlag, tableName and rptsCode take no part in equality. Two titles with the same
     * rptCode but a different tableName or rptsCode compare equal.
     */
    private String merginFlag;
    private String tableName;
    
    private String rptsCode;

	/**
	 * @return the tableName
	 */
	public String getTableName() {
		return tableName;
	}
	/**
	 * @param tableName the tableName to set
	 */
	public void setTableName(String tableName) {
		this.tableName = tableName;
	}
	/**
	 * @return the merginFlag
	 */
	public String getMerginFlag() {
		return merginFlag;
	}
	/**
	 * @param merginFlag the merginFlag to set
	 */
	public void setMerginFlag(String merginFlag) {
		this.merginFlag = merginFlag;
	}
	/**
	 * @return the rptCode
	 */
	public String getRptCode() {
		return rptCode;
	}
	/**
	 * @param rptCode the rptCode to set
	 */
	public void setRptCode(String rptCode) {
		this.rptCode = rptCode;
	}
	/**
	 * @return the rptTitle
	 */
	public String getRptTitle() {
		return rptTitle;
	}
	/**
	 * @param rptTitle the rptTitle to set
	 */
	public void setRptTitle(String rptTitle) {
		this.rptTitle = rptTitle;
	}
	/**
	 * @return the splitStr
	 */
	public String getSplitStr() {
		return splitStr;
	}
	/**
	 * @param splitStr the splitStr to set
	 */
	public void setSplitStr(String splitStr) {
		this.splitStr = splitStr;
	}
	/**
	 * @return the updateStaffId
	 */
	public String getUpdateStaffId() {
		return updateStaffId;
	}
	/**
	 * @param updateStaffId the updateStaffId to set
	 */
	public void setUpdateStaffId(String updateStaffId) {
		this.updateStaffId = updateStaffId;
	}
	/**
	 * @return the updateTime
	 */
	public Date getUpdateTime() {
		return updateTime;
	}
	/**
	 * @param updateTime the updateTime to set
	 */
	public void setUpdateTime(Date updateTime) {
		// The Date is stored by reference and not copied. A caller that later mutates it also
		// changes this object's update time.
		this.updateTime = updateTime;
	}
    // equals and hashCode use only the key field
	public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null) {
            return false;
        }
        if (!(object instanceof RptTitle)) {
            return false;
        }
        RptTitle castObject = (RptTitle) object;
            // A null rptCode equals only another null rptCode, so titles not yet given a code all
            // compare equal.
            return (this.rptCode == null ? castObject.rptCode == null : this.rptCode
                    .equals(castObject.rptCode));
    }
    public int hashCode() {
        // Changing rptCode after the object has been placed in a HashSet or used as a map key
        // strands it under its old hash.
        return this.rptCode == null ? 0 : this.rptCode.hashCode();
    }
	/**
	 * @return the rptsCode
	 */
	public String getRptsCode() {
		return rptsCode;
	}
	/**
	 * @param rptsCode the rptsCode to set
	 */
	public void setRptsCode(String rptsCode) {
		this.rptsCode = rptsCode;
	}
    
}

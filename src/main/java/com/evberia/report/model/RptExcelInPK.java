/*
 * Composite key made of a report code, a presentation type and a start location, all plain
 * strings. Two keys are equal only when all three values match, and the hash is built from the
 * same three values, so keys that are equal always hash alike.
 */
package com.evberia.report.model;

import java.io.Serializable;

public class RptExcelInPK implements Serializable {

    /**
     * 报表代码
     */
    private String rptCode;
    /**
     * 表现方式
     */
    private String startType;
    /**
     * 开始坐标
     */
    private String inLocation;
    

    public String getRptCode() {
		return rptCode;
	}

	public void setRptCode(String rptCode) {
		this.rptCode = rptCode;
	}

	public String getStartType() {
		return startType;
	}

	public void setStartType(String startType) {
		this.startType = startType;
	}

	public String getInLocation() {
		return inLocation;
	}

	public void setInLocation(String inLocation) {
		this.inLocation = inLocation;
	}

	/**
	 * Each value matches when both sides are null or both are non-null and equal strings, so null
	 * on one side and text on the other never matches. The instanceof test also lets a subclass
	 * instance compare equal.
	 */
	public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null) {
            return false;
        }
        if (!(object instanceof RptExcelInPK)) {
            return false;
        }
        RptExcelInPK castObject = (RptExcelInPK) object;
        return
                ((this.rptCode == castObject.rptCode) || (this.rptCode != null && castObject.rptCode != null && this.rptCode.equals(castObject.rptCode)))
                && ((this.startType == castObject.startType) || (this.startType != null && castObject.startType != null && this.startType.equals(castObject.startType)))
                && ((this.inLocation == castObject.inLocation) || (this.inLocation != null && castObject.inLocation != null && this.inLocation.equals(castObject.inLocation)));
    }

    /**
     * Folds rptCode, startType and inLocation in that order, starting from 17 and multiplying by
     * 37 at each step, with null counting as 0. With all three null: 17*37=629, 629*37=23273,
     * 23273*37=861101.
     */
    public int hashCode() {
        int result = 17;
        result = 37 * result + (rptCode == null ? 0 : rptCode.hashCode());
        result = 37 * result + (startType == null ? 0 : startType.hashCode());
        result = 37 * result + (inLocation == null ? 0 : inLocation.hashCode());
        return result;
    }
}

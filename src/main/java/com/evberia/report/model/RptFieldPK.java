/*
 * Composite key pairing a report code with a field code, compared and hashed value by value so
 * that equal pairs behave as one key in hash-based collections.
 */
package com.evberia.report.model;

import java.io.Serializable;

public class RptFieldPK implements Serializable, Cloneable  {

    private String rptCode;
    private String fieldCode;

    public String getRptCode() {
        return rptCode;
    }

    public void setRptCode(String rptCode) {
        this.rptCode = rptCode;
    }

    public String getFieldCode() {
        return fieldCode;
    }

    public void setFieldCode(String fieldCode) {
        this.fieldCode = fieldCode;
    }

    /**
     * Equal when both codes match, where a code matches only if both sides are null or both are
     * equal strings.
     */
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null) {
            return false;
        }
        if (!(object instanceof RptFieldPK)) {
            return false;
        }
        RptFieldPK castObject = (RptFieldPK) object;
        return
                ((this.rptCode == castObject.rptCode) || (this.rptCode != null && castObject.rptCode != null && this.rptCode.equals(castObject.rptCode)))
                && ((this.fieldCode == castObject.fieldCode) || (this.fieldCode != null && castObject.fieldCode != null && this.fieldCode.equals(castObject.fieldCode)));
    }

    /**
     * Starts at 17 and multiplies by 37 for rptCode and then fieldCode, with null as 0. Both null
     * gives 17*37*37 = 23273; swapping the two codes usually changes the result.
     */
    public int hashCode() {
    	int result = 17;
        result = 37 * result + (rptCode == null ? 0 : rptCode.hashCode());
        result = 37 * result + (fieldCode == null ? 0 : fieldCode.hashCode());
        return result;
    }
    /**
     * A shallow copy is complete here because both values are immutable Strings. The class
     * implements Cloneable, so Object.clone does not throw despite the declared exception.
     */
    public  RptFieldPK clone () throws CloneNotSupportedException {
    	RptFieldPK o=(RptFieldPK) super.clone();
    	return o;
    }
}

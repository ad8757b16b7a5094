/*
 * Describes one query condition of a report: its code and type, a ds code, an add-all flag, an
 * HTML string, an init function name, a Java type name, pre and end values and a relation string,
 * all kept as plain strings. Identity is the pair of report code and condition code. equals and
 * hashCode ignore every other property, so two conditions with different settings but the same
 * pair count as one entry in a set or map.
 */
package com.evberia.report.model;

import java.io.Serializable;

public class RptFlexCond implements Serializable {

    /**
     * Together with condCode this forms the identity. Changing either one while the object is held
     * in a hash-based collection makes it unreachable under its new hash.
     */
    private String rptCode;

    private String condCode;

    private String condType;

    private String dsCode;

    /**
     * Stored as free text; this class does not restrict which flag values are accepted.
     */
    private String addAllFlag;

    private String innerHtml;

    private String initFun;

    /**
     * Holds a type name as text only; nothing here converts values to that type.
     */
    private String javaType;

    private String preValue;

    private String endValue;

    private String condRel;

    public String getRptCode() {
        return rptCode;
    }

    public void setRptCode(String rptCode) {
        this.rptCode = rptCode;
    }

    public String getCondCode() {
        return condCode;
    }

    public void setCondCode(String condCode) {
        this.condCode = condCode;
    }

    public String getCondType() {
        return condType;
    }

    public void setCondType(String condType) {
        this.condType = condType;
    }

    public String getDsCode() {
        return dsCode;
    }

    public void setDsCode(String dsCode) {
        this.dsCode = dsCode;
    }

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

    public String getJavaType() {
        return javaType;
    }

    public void setJavaType(String javaType) {
        this.javaType = javaType;
    }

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

    public String getCondRel() {
        return condRel;
    }

    public void setCondRel(String condRel) {
        this.condRel = condRel;
    }

    /**
     * Compares rptCode and condCode with null-aware checks, and both must match. The remaining
     * properties are ignored.
     */
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null) {
            return false;
        }
        if (!(object instanceof RptFlexCond)) {
            return false;
        }
        RptFlexCond castObject = (RptFlexCond) object;
        return
                ((this.rptCode == castObject.rptCode) || (this.rptCode != null && castObject.rptCode != null && this.rptCode.equals(castObject.rptCode)))
                        && ((this.condCode == castObject.condCode) || (this.condCode != null && castObject.condCode != null && this.condCode.equals(castObject.condCode)));
    }

    /**
     * Starts at 17 and multiplies by 37 over rptCode and then condCode, with null as 0. Both null
     * gives 629*37 = 23273.
     */
    public int hashCode() {
        int result = 17;
        result = 37 * result + (rptCode == null ? 0 : rptCode.hashCode());
        result = 37 * result + (condCode == null ? 0 : condCode.hashCode());
        return result;
    }

}

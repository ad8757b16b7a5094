/*
 * Holds one row value for an input column, identified by a composite RptInColRowPK. Equality and
 * hashing depend only on that key, so two rows with the same inCode, inCol and rowSeq count as the
 * same entry in sets and maps even when their rowVal differs.
 */
package com.evberia.report.model;

import java.io.Serializable;

/**
 * 联动字段设置类
 */
public class RptInColRow implements Serializable {

    private RptInColRowPK id;
    
    
    private String        rowVal;
    
    

    public RptInColRowPK getId() {
        return this.id; 
    }

    public void setId(RptInColRowPK id) {
        this.id = id; 
    }

    

    /** 
     * Returns the value of field rowVal
     *
     * @return                  String rowVal
     */
    
    public String getRowVal() { 
        return this.rowVal; 
    } 
    /** 
     * Sets the value of field rowVal
     *
     * @param rowVal            String rowVal
     */ 
    
    public void setRowVal (String rowVal ) { 
        this.rowVal = rowVal; 
    }

    /**
     * Delegates to the key's field-by-field comparison; two instances whose ids are both null are
     * equal.
     */
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if  (object == null) {
            return false;
        }
        if ( !(object instanceof RptInColRow)) {
            return false;
        }
        RptInColRow castObject = (RptInColRow) object;
                return (this.id == null ? castObject.id == null : this.id
                        .equals(castObject.id));
    }

    public int hashCode() {
        return (this.id == null ? 0 : this.id.hashCode());
    }
    
}

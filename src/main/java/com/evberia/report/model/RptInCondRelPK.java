package com.evberia.report.model;

import java.io.Serializable;

/**
 * 输入条件关联设置主键类
 */
public class RptInCondRelPK implements Serializable {

    // fields
    private String inCode;
    /**
     * Key of inCode, condCode and condVal, and equality needs all three to match. Because condVal
     * is part of the key, the same condition with two different values yields two distinct keys.
     */
    private String condCode;
    private String condVal;

    /**
     * Returns the value of field inCode
     *
     * @return                  String type Input code
     */

    public String getInCode() {
        return this.inCode;
    }
    /**
     * Sets the value of field inCode
     *
     * @param inCode            String type Input code
     */

    public void setInCode (String inCode ) {
        this.inCode = inCode;
    }

    /** 
     * Returns the value of field condCode
     *
     * @return                  String type condition code
     */
    
    public String getCondCode() { 
        return this.condCode; 
    } 
    /** 
     * Sets the value of field condCode
     *
     * @param condCode          String type condition code
     */ 
    
    public void setCondCode (String condCode ) { 
        this.condCode = condCode; 
    }

    /** 
     * Returns the value of field condVal
     *
     * @return                  String type condition value
     */
    
    public String getCondVal() { 
        return this.condVal; 
    } 
    /** 
     * Sets the value of field condVal
     *
     * @param condVal           String type condition value
     */ 
    
    public void setCondVal (String condVal ) { 
        this.condVal = condVal; 
    }

    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null) {
            return false;
        }
        if  ( !(object instanceof RptInCondRelPK)) {
            return false;
        }
        RptInCondRelPK castObject = (RptInCondRelPK) object;
                // The comparison runs inCode, then condCode, then condVal, and stops at the first
                // mismatch. A null part never equals a non-null one.
                return (this.inCode == castObject.inCode 
                 || ( this.inCode != null && castObject.inCode != null && this.inCode.equals(castObject.inCode) )) && (this.condCode == castObject.condCode 
                 || ( this.condCode != null && castObject.condCode != null && this.condCode.equals(castObject.condCode) )) && (this.condVal == castObject.condVal 
                 || ( this.condVal != null && castObject.condVal != null && this.condVal.equals(castObject.condVal) ));
    }

    public int hashCode() {
        // Fields are mixed as 37 * result + hash, so order matters. Swapping the inCode and
        // condCode values generally changes the hash. An all-null key hashes to 861101.
        int result = 17;
        
        result = 37 * result + (this.inCode  == null ? 0 : this.inCode.hashCode()   );
        result = 37 * result + (this.condCode  == null ? 0 : this.condCode.hashCode()   );
        result = 37 * result + (this.condVal  == null ? 0 : this.condVal.hashCode()   );
        
        return result;

    }

}

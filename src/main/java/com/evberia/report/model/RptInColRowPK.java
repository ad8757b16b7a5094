package com.evberia.report.model;

import java.io.Serializable;

/**
 * 联动字段设置主键类
 */
public class RptInColRowPK implements Serializable {

    // fields
    private String inCode;
    /**
     * Composite key of inCode, inCol and rowSeq, and all three must match for equality. rowSeq is
     * a String, so "1" and "01" are different keys.
     */
    private String inCol;
    private String rowSeq;

    /**
     * Returns the value of field inCode
     *
     * @return                  String inCode
     */

    public String getInCode() { 
        return this.inCode; 
    } 
    /** 
     * Sets the value of field inCode
     *
     * @param inCode            String inCode
     */ 
    
    public void setInCode (String inCode ) { 
        this.inCode = inCode; 
    }

    /** 
     * Returns the value of field inCol
     *
     * @return                  String inCol
     */
    
    public String getInCol() { 
        return this.inCol; 
    } 
    /** 
     * Sets the value of field inCol
     *
     * @param inCol             String inCol
     */ 
    
    public void setInCol (String inCol ) { 
        this.inCol = inCol; 
    }

    

    /** 
     * Returns the value of field rowSeq
     *
     * @return                  String rowSeq
     */
    
    public String getRowSeq() { 
        return this.rowSeq; 
    } 
    /** 
     * Sets the value of field rowSeq
     *
     * @param rowSeq            String rowSeq
     */ 
    
    public void setRowSeq (String rowSeq ) { 
        this.rowSeq = rowSeq; 
    }

    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null) {
            return false;
        }
        if  ( !(object instanceof RptInColRowPK)) {
            return false;
        }
        RptInColRowPK castObject = (RptInColRowPK) object;
                // Each part matches when both values are null, or when both are non-null and
                // equal. A null never matches a non-null value.
                return (this.inCode == castObject.inCode 
                 || ( this.inCode != null && castObject.inCode != null && this.inCode.equals(castObject.inCode) )) && (this.inCol == castObject.inCol 
                 || ( this.inCol != null && castObject.inCol != null && this.inCol.equals(castObject.inCol) )) && (this.rowSeq == castObject.rowSeq 
                 || ( this.rowSeq != null && castObject.rowSeq != null && this.rowSeq.equals(castObject.rowSeq) ));
    }

    public int hashCode() {
        // Each field is folded in as 37 * result + hash, with null counting as 0, so field order
        // matters. An all-null key gives 629, then 23273, then 861101. The int arithmetic wraps on
        // overflow without error.
        int result = 17;
        
        result = 37 * result + (this.inCode  == null ? 0 : this.inCode.hashCode()   );
        result = 37 * result + (this.inCol  == null ? 0 : this.inCol.hashCode()   );
        result = 37 * result + (this.rowSeq  == null ? 0 : this.rowSeq.hashCode()   );
        
        return result;

    }
    
}

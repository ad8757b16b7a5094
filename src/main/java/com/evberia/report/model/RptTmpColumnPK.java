/*
 * Composite key of rptCode, sheetId and xlsLocation with value equality over all three fields,
 * used as the id of RptTmpColumn, whose own equals and hashCode delegate here.
 */
package com.evberia.report.model;

import java.io.Serializable;

public class RptTmpColumnPK implements Serializable {

    private String rptCode;
    private Long   sheetId;
    private String xlsLocation;

    public String getRptCode() {
        return this.rptCode;
    }
    
    public void setRptCode(String rptCode) { 
        this.rptCode = rptCode; 
    }
    
    public Long getSheetId() {
        return this.sheetId;
    }
    
    public void setSheetId(Long sheetId) { 
        this.sheetId = sheetId; 
    }
    
    
    

    /** 
     * Returns the value of field xlsLocation
     *
     * @return                  String xlsLocation
     */
    
    public String getXlsLocation() { 
        return this.xlsLocation; 
    } 
    /** 
     * Sets the value of field xlsLocation
     *
     * @param xlsLocation       String xlsLocation
     */ 
    
    public void setXlsLocation (String xlsLocation ) { 
        this.xlsLocation = xlsLocation; 
    }

    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if  (object == null) {
            return false;
        }
        if ( !(object instanceof RptTmpColumnPK)) {
            return false;
        }
        RptTmpColumnPK castObject = (RptTmpColumnPK) object;
                // A field matches when both sides are the same reference or both are non-null and
                // equal, so a null field matches only another null; sheetId is a Long and relies
                // on the equals branch, because two boxed values with the same number can be
                // separate objects.
                return (this.rptCode == castObject.rptCode 
                 || ( this.rptCode != null && castObject.rptCode != null && this.rptCode.equals(castObject.rptCode) )) && (this.sheetId == castObject.sheetId 
                 || ( this.sheetId != null && castObject.sheetId != null && this.sheetId.equals(castObject.sheetId) )) && (this.xlsLocation == castObject.xlsLocation 
                 || ( this.xlsLocation != null && castObject.xlsLocation != null && this.xlsLocation.equals(castObject.xlsLocation) ));
    }

    public int hashCode() {
        // Each field is folded in by multiplying by 37, so the order of the lines matters and
        // swapping them changes the hash. For example, with rptCode and xlsLocation null and
        // sheetId 1, the hash runs 17, 629, 23274, 861138.
        int result = 17;
        
        result = 37 * result + (this.rptCode  == null ? 0 : this.rptCode.hashCode()   );
        result = 37 * result + (this.sheetId  == null ? 0 : this.sheetId.hashCode()   );
        result = 37 * result + (this.xlsLocation  == null ? 0 : this.xlsLocation.hashCode()   );
        
        return result;

    }
    
}

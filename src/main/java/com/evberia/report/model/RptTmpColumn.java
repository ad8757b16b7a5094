/*
 * Maps a composite RptTmpColumnPK key of report code, sheet id and xlsLocation to a reLocation
 * string. Equality and hashing use only that key, so reLocation never affects whether two entries
 * match.
 */
package com.evberia.report.model;

import java.io.Serializable;

public class RptTmpColumn implements Serializable {

    private RptTmpColumnPK id;
    
    
    private String        reLocation;
    
    

    public RptTmpColumnPK getId() {
        return this.id;
    }
    
    public void setId(RptTmpColumnPK id) {
        this.id = id;
    }
    

    /** 
     * Returns the value of field reLocation
     *
     * @return                  String reLocation
     */
    
    public String getReLocation() { 
        return this.reLocation; 
    } 
    /** 
     * Sets the value of field reLocation
     *
     * @param reLocation        String reLocation
     */ 
    
    public void setReLocation (String reLocation ) { 
        this.reLocation = reLocation; 
    }

    

    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if  (object == null) {
            return false;
        }
        if ( !(object instanceof RptTmpColumn)) {
            return false;
        }
        RptTmpColumn castObject = (RptTmpColumn) object;
                // Two null ids compare equal; otherwise the result comes from RptTmpColumnPK,
                // which checks all three key fields.
                return (this.id == null ? castObject.id == null : this.id
                        .equals(castObject.id));
    }

    public int hashCode() {
        // Returns 0 for a null id, which stays consistent with equals treating two null ids as
        // equal.
        return (this.id == null ? 0 : this.id.hashCode());
    }
    
}

/*
 * Composite key of inCode, execType and execSeq whose equals and hashCode compare all three
 * values, so it can key hashed collections; changing a field after insertion changes the hash and
 * the entry can no longer be found.
 */
package com.evberia.report.model;

import java.io.Serializable;

public class RptInSqlPK implements Serializable {

    private String inCode;
    private String execType;
    private Long   execSeq;
    
    public String getInCode() {
        return this.inCode;
    }
    
    public void setInCode(String inCode) {
        this.inCode = inCode;
    }
    
    public String getExecType() {
        return this.execType;
    }
    
    public void setExecType(String execType) {
        this.execType = execType;
    }
    
    



	public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null) {
            return false;
        }
        if (!(object instanceof RptInSqlPK)) {
            return false;
        }
        RptInSqlPK castObject = (RptInSqlPK) object;
                // Each field matches when both sides are the same reference or both are non-null
                // and equal, so null matches only null; the equals branch is what makes two
                // separate Long objects holding the same execSeq match.
                return (this.inCode == castObject.inCode 
                 || ( this.inCode != null && castObject.inCode != null && this.inCode.equals(castObject.inCode) )) && (this.execType == castObject.execType 
                 || ( this.execType != null && castObject.execType != null && this.execType.equals(castObject.execType) ))&& (this.execSeq == castObject.execSeq 
                 || ( this.execSeq != null && castObject.execSeq != null && this.execSeq.equals(castObject.execSeq) ));
    }

    public int hashCode() {
        // Null fields add 0, so with all three null the hash runs 17, 629, 23273, 861101.
        int result = 17;
        
        result = 37 * result + (this.inCode  == null ? 0 : this.inCode.hashCode()   );
        result = 37 * result + (this.execType  == null ? 0 : this.execType.hashCode()   );
        result = 37 * result + (this.execSeq  == null ? 0 : this.execSeq.hashCode()   );
        
        return result;

    }



	/**
	 * @return the execSeq
	 */
	public Long getExecSeq() {
		return execSeq;
	}

	/**
	 * @param execSeq the execSeq to set
	 */
	public void setExecSeq(Long execSeq) {
		this.execSeq = execSeq;
	}
    
}

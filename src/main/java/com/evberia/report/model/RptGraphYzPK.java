/*
 * Composite key of a report code, a graph id and a y id. equals compares all three with null-aware
 * checks, and hashCode folds them in the same order.
 */
package com.evberia.report.model;

import java.io.Serializable;

public class RptGraphYzPK implements Serializable{
	private String rptCode;
    /**
     * Long wrappers; equals follows the reference check with Long.equals, so ids outside the small
     * cached range still compare by value.
     */
    private Long graphId;    
    private Long yId;
	public String getRptCode() {
		return rptCode;
	}
	public void setRptCode(String rptCode) {
		this.rptCode = rptCode;
	}
	public Long getGraphId() {
		return graphId;
	}
	public void setGraphId(Long graphId) {
		this.graphId = graphId;
	}
	public Long getYId() {
		return yId;
	}
	public void setYId(Long id) {
		yId = id;
	}
	 
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null) {
            return false;
        }
        if (!(object instanceof RptGraphYzPK)) {
            return false;
        }
        RptGraphYzPK castObject = (RptGraphYzPK) object;
        return
                ((this.rptCode == castObject.rptCode) || (this.rptCode != null && castObject.rptCode != null && this.rptCode.equals(castObject.rptCode)))
                && ((this.graphId == castObject.graphId) || (this.graphId != null && castObject.graphId != null && this.graphId.equals(castObject.graphId)))
                && ((this.yId == castObject.yId) || (this.yId != null && castObject.yId != null && this.yId.equals(castObject.yId)));    		
    }
    
    /**
     * Starts at 17 and multiplies by 37 over rptCode, graphId and yId, with null as 0. With
     * rptCode null, graphId 1 and yId 2: 17*37 = 629, 629*37+1 = 23274, 23274*37+2 = 861140.
     */
    public int hashCode() {
        int result = 17;
        result = 37 * result + (rptCode == null ? 0 : rptCode.hashCode());
        result = 37 * result + (graphId == null ? 0 : graphId.hashCode());
        result = 37 * result + (yId == null ? 0 : yId.hashCode());
        return result;
    }
}

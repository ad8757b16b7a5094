/*
 * Pairs a composite RptGraphYzPK key with a y column name and a y label, and uses only the key for
 * equality and hashing.
 */
package com.evberia.report.model;

import java.io.Serializable;

public class RptGraphYz implements Serializable{
	private RptGraphYzPK id;	
	private String yColumn;
	private String yLabel;
	public RptGraphYzPK getId() {
		return id;
	}
	public void setId(RptGraphYzPK id) {
		this.id = id;
	}
	public String getYColumn() {
		return yColumn;
	}
	public void setYColumn(String column) {
		yColumn = column;
	}
	public String getYLabel() {
		return yLabel;
	}
	public void setYLabel(String label) {
		yLabel = label;
	}
	/**
	 * Equal when both keys are null or equal under RptGraphYzPK.equals, so differences in column
	 * or label are ignored. hashCode below mirrors this and returns 0 for a null key.
	 */
	@Override	
	public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null) {
            return false;
        }
        if (!(object instanceof RptGraphYz)) {
            return false;
        }
        RptGraphYz castObject = (RptGraphYz) object;
        return (this.id == null ? castObject.id == null
                : this.id.equals(castObject.id));
    }
	@Override
    public int hashCode() {
        return (id == null ? 0 : this.id.hashCode());
    }

}

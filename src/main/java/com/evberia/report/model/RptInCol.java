package com.evberia.report.model;

import java.io.Serializable;
import java.util.List;

/**
 * 输入字段设置类
 */
public class RptInCol implements Serializable {

    /**
     * Identity rests on id alone. colType, the values, the sequences and rowList play no part in
     * equals or hashCode.
     */
    private RptInColPK  id;
    // fields
    private String colType;
    private String valMethod;
    private String colVal;	
    /**
     * columnSeq and sortSeq are boxed Longs that stay null until set, so unboxing or sorting on
     * them without a null check throws NullPointerException.
     */
    private Long   columnSeq;
    private Long   sortSeq;
    private String tmpVal;
    private List<RptInColRow> rowList;
    
    public RptInColPK getId() {
        return this.id;
    }
    
    public void setId(RptInColPK id) {
        this.id = id;
    }
    
    /**
     * Returns the value of field colType
     *
     * @return                  String type Input column type
     */
    
    public String getColType() { 
        return this.colType; 
    } 
    /** 
     * Sets the value of field colType
     *
     * @param colType           String type Input column type
     */ 
    public void setColType (String colType ) { 
        this.colType = colType; 
    }
	/**
	 * @return the valMethod
	 */
	public String getValMethod() {
		return valMethod;
	}
	/**
	 * @param valMethod the valMethod to set
	 */
	public void setValMethod(String valMethod) {
		this.valMethod = valMethod;
	}
	/**
	 * @return the colVal
	 */
	public String getColVal() {
		return colVal;
	}
	/**
	 * @param colVal the colVal to set
	 */
	public void setColVal(String colVal) {
		this.colVal = colVal;
	}
	/**
	 * @return the columnSeq
	 */
	public Long getColumnSeq() {
		return columnSeq;
	}
	/**
	 * @param columnSeq the columnSeq to set
	 */
	public void setColumnSeq(Long columnSeq) {
		this.columnSeq = columnSeq;
	}
	/**
	 * @return the sortSeq
	 */
	public Long getSortSeq() {
		return sortSeq;
	}
	/**
	 * @param sortSeq the sortSeq to set
	 */
	public void setSortSeq(Long sortSeq) {
		this.sortSeq = sortSeq;
	}
	/**
	 * @return the tmpVal
	 */
	public String getTmpVal() {
		return tmpVal;
	}
	/**
	 * @param tmpVal the tmpVal to set
	 */
	public void setTmpVal(String tmpVal) {
		this.tmpVal = tmpVal;
	}
    /**
     * @return the rowList
     */
	public List<RptInColRow> getRowList() {
		return rowList;
	}
	/**
	 * @param rowList the rowList to set
	 */
	public void setRowList(List<RptInColRow> rowList) {
		this.rowList = rowList;
	}
	public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if  (object == null) {
            return false;
        }
        if ( !(object instanceof RptInCol)) {
            return false;
        }
        RptInCol castObject = (RptInCol) object;
                // Two instances whose ids are both null compare equal, so unsaved columns collapse
                // into one entry in a HashSet.
                return (this.id == null ? castObject.id == null : this.id
                        .equals(castObject.id));
    }

    /**
     * The hash is read from id on each call. Changing id after the object is in a hash-based
     * collection leaves it unreachable by lookup.
     */
    public int hashCode() {
        return this.id == null ? 0 : this.id.hashCode();
    }
    
}

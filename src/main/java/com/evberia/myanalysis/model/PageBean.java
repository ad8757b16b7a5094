/*
 * Holds paging values as plain fields: totals, cpage, pages and rowSize as ints, and seqField and
 * seqType as strings.
 */
package com.evberia.myanalysis.model;

/**
 * 分页信息对象
 * 
 *
 */
public class PageBean {

	/**
	 * The int fields are 0 until set, and pages is never derived from totals and rowSize here, so
	 * a caller must keep those three consistent.
	 */
	private int totals;
	private int cpage;
	private int pages;
	private int rowSize;
	private String seqField;
	private String seqType;

	public int getTotals() {
		return totals;
	}
	public void setTotals(int totals) {
		this.totals = totals;
	}
	public int getCpage() {
		return cpage;
	}
	public void setCpage(int cpage) {
		this.cpage = cpage;
	}
	public int getPages() {
		return pages;
	}
	public void setPages(int pages) {
		this.pages = pages;
	}
	public int getRowSize() {
		return rowSize;
	}
	public void setRowSize(int rowSize) {
		this.rowSize = rowSize;
	}
	public String getSeqField() {
		return seqField;
	}
	public void setSeqField(String seqField) {
		this.seqField = seqField;
	}
	public String getSeqType() {
		return seqType;
	}
	public void setSeqType(String seqType) {
		this.seqType = seqType;
	}
}

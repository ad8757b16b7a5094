/*
 * Holds paging numbers. The constructor takes total rows, rows per page and the requested page,
 * then calls calc to derive the page count and clamp the current page. setTotalRow and
 * setTotalPage do not recompute anything, so calc must be called again after them.
 */
package com.evberia.report.util;

import java.io.Serializable;

/**
 * 分页信息
 */
public class PageInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private long totalRow;
	private int pageRow;
	private int currPage;
	private long totalPage;

	public PageInfo(long totalRow, int pageRow, int currPage) {
		this.totalRow = totalRow;
		this.pageRow = pageRow;
		this.currPage = currPage;
		calc();
	}

	/**
	 * 按总行数重算总页数，并把当前页限制在1到总页数之间
	 */
	public void calc() {
		// Ceiling division: 21 rows at 10 per page give 3 pages. A page size of 0 or less gives 0
		// pages, and the clamps below then set the current page to 1.
		totalPage = pageRow <= 0 ? 0 : (totalRow + pageRow - 1) / pageRow;
		if (currPage > totalPage) {
			currPage = (int) totalPage;
		}
		if (currPage < 1) {
			currPage = 1;
		}
	}

	/**
	 * 当前页第一行的行号，从1开始
	 */
	public int getStartRow() {
		return (currPage - 1) * pageRow + 1;
	}

	public boolean isLastPage() {
		return currPage >= totalPage;
	}

	public long getTotalRow() {
		return totalRow;
	}

	public void setTotalRow(long totalRow) {
		this.totalRow = totalRow;
	}

	public int getPageRow() {
		return pageRow;
	}

	public int getCurrPage() {
		return currPage;
	}

	public long getTotalPage() {
		return totalPage;
	}

	public void setTotalPage(long totalPage) {
		this.totalPage = totalPage;
	}
}

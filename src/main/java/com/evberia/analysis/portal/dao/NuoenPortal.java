/*
 * Holds one portal panel's settings as plain bean properties: its id and title, the page it loads,
 * two display switches and two layout numbers. Nothing is checked or derived, and equals is not
 * overridden, so instances compare by identity.
 */
package com.evberia.analysis.portal.dao;

import java.math.BigDecimal;

/**
 * 门户面板（syportal表的一行）
 */
public class NuoenPortal {
	private String id;				/* 面板ID */
	private String title;			/* 标题 */
	private String src;				/* 页面地址 */
	private String closable;		/* 可否关闭 true/false */
	private String collapsible;		/* 可否折叠 true/false */
	private BigDecimal seq;			/* 顺序 */
	private BigDecimal height;		/* 高度 */

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getSrc() {
		return src;
	}
	public void setSrc(String src) {
		this.src = src;
	}
	/**
	 * Returns the stored text, not a boolean, so callers compare strings, and null means no value
	 * was set.
	 */
	public String getClosable() {
		return closable;
	}
	public void setClosable(String closable) {
		this.closable = closable;
	}
	public String getCollapsible() {
		return collapsible;
	}
	public void setCollapsible(String collapsible) {
		this.collapsible = collapsible;
	}
	public BigDecimal getSeq() {
		return seq;
	}
	public void setSeq(BigDecimal seq) {
		this.seq = seq;
	}
	public BigDecimal getHeight() {
		return height;
	}
	public void setHeight(BigDecimal height) {
		this.height = height;
	}
}

/*
 * Holds one menu entry: its id, display text, icon style class, page address and a BigDecimal
 * order number, with plain getters and setters and no checks or defaults.
 */
package com.evberia.sys.common.menu;

import java.math.BigDecimal;

/**
 * 菜单（symenu表的一行）
 */
public class Symenu {
	private String id;				/* 菜单ID */
	private String text;			/* 菜单名称 */
	private String iconcls;			/* 图标样式 */
	private String src;				/* 页面地址 */
	private BigDecimal seq;			/* 顺序 */

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getText() {
		return text;
	}
	public void setText(String text) {
		this.text = text;
	}
	public String getIconcls() {
		return iconcls;
	}
	public void setIconcls(String iconcls) {
		this.iconcls = iconcls;
	}
	public String getSrc() {
		return src;
	}
	public void setSrc(String src) {
		this.src = src;
	}
	public BigDecimal getSeq() {
		return seq;
	}
	public void setSeq(BigDecimal seq) {
		this.seq = seq;
	}
}

/*
 * Holds one node of the report menu tree: id, code, display name and URL, plus a flag telling
 * whether the node has children. The class stores no references to parent or child nodes.
 */
package com.evberia.report.model;

import java.io.Serializable;

/**
 * RptMenu 报表菜单树节点
 */
public class RptMenu implements Serializable {

	/** 菜单编号 */
	private String menuId;
	/** 菜单代码 */
	private String menuCode;
	/** 菜单名称 */
	private String menuName;
	/** 菜单地址 */
	private String menuUrl;
	/** 是否父节点 */
	private boolean parent;

	public String getMenuId() {
		return menuId;
	}
	public void setMenuId(String menuId) {
		this.menuId = menuId;
	}
	public String getMenuCode() {
		return menuCode;
	}
	public void setMenuCode(String menuCode) {
		this.menuCode = menuCode;
	}
	public String getMenuName() {
		return menuName;
	}
	public void setMenuName(String menuName) {
		this.menuName = menuName;
	}
	public String getMenuUrl() {
		return menuUrl;
	}
	public void setMenuUrl(String menuUrl) {
		this.menuUrl = menuUrl;
	}
	/**
	 * parent is a primitive boolean, so it defaults to false, and the JavaBeans property is read
	 * through isParent.
	 */
	public boolean isParent() {
		return parent;
	}
	public void setParent(boolean parent) {
		this.parent = parent;
	}
}

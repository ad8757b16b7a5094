/*
 * One region entry of the map JSON, a plain bean whose four property names match the entry's keys.
 */
package com.evberia.fushionmap.model;

/**
 * 功能描述：FusionMaps地图上的一个区域，结构类似于：
 * { "id":"CN.AH", "value":"75", "color":"311ff1", "link":"" }
 */
public class MapEntity {
	private String id;			/* 区域ID，如CN.AH */
	private String value;		/* 值 */
	private String color;		/* 颜色（不带#） */
	private String link;		/* 点击链接 */

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	/**
	 * The value is text, so a number such as 75 is carried as "75" and is not checked to be
	 * numeric.
	 */
	public String getValue() {
		return value;
	}
	public void setValue(String value) {
		this.value = value;
	}
	public String getColor() {
		return color;
	}
	public void setColor(String color) {
		this.color = color;
	}
	public String getLink() {
		return link;
	}
	public void setLink(String link) {
		this.link = link;
	}
}

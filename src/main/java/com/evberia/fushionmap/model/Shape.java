/*
 * Holds one shape's settings as six String properties, id, type, fillcolor, fillpattern,
 * showborder and radius, each with a plain getter and setter. All values stay text: nothing here
 * checks that radius is a number or fillcolor a valid colour, and unset properties read as null.
 */
package com.evberia.fushionmap.model;

public class Shape {
	private String id;
	private String type;
	private String fillcolor;
	private String fillpattern;
	private String showborder;
	private String radius;
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getFillcolor() {
		return fillcolor;
	}
	public void setFillcolor(String fillcolor) {
		this.fillcolor = fillcolor;
	}
	public String getFillpattern() {
		return fillpattern;
	}
	public void setFillpattern(String fillpattern) {
		this.fillpattern = fillpattern;
	}
	public String getShowborder() {
		return showborder;
	}
	public void setShowborder(String showborder) {
		this.showborder = showborder;
	}
	public String getRadius() {
		return radius;
	}
	public void setRadius(String radius) {
		this.radius = radius;
	}
}

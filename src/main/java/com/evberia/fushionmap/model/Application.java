/*
 * Holds an id and a shapeid as plain String properties with getters and setters.
 */
package com.evberia.fushionmap.model;

public class Application {
	private String id;
	private String shapeid;
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getShapeid() {
		return shapeid;
	}
	public void setShapeid(String shapeid) {
		this.shapeid = shapeid;
	}
}

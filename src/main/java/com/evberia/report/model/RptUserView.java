/*
 * Carries one row of a user's report view: staff id, report code and name, creation time and
 * several more values, all as Strings. Fields are public and also have getters and setters, so
 * callers can set them either way. Nothing here validates or converts a value.
 */
package com.evberia.report.model;

import java.io.Serializable;

public class RptUserView implements Serializable{
	
	/**
	 * Because the fields are public, direct writes skip the setters, so logic added to a setter
	 * will not run for those writes.
	 */
	public String staffid;//id
	public String rptCode;//报表编码
	public String rptName;//报表名字
	/**
	 * Creation time is plain text, in whatever format the caller stores.
	 */
	public String creatTime;//创建时间
	/**
	 * Accessor names follow these spellings exactly, e.g. getRequier and getElmentsize, so
	 * renaming a field together with its accessors changes the bean property name.
	 */
	public String requier;
	public String elmentsize;
	public String timesize;
	/**
	 * start, end, timesize and times are untyped Strings, so any numeric or date meaning has to be
	 * parsed by the caller.
	 */
	public String start;
	public String end;
	public String permissions;
	public String times;
	public String postscript;
	public String getStaffid() {
		return staffid;
	}
	public void setStaffid(String staffid) {
		this.staffid = staffid;
	}
	public String getRptCode() {
		return rptCode;
	}
	public void setRptCode(String rptCode) {
		this.rptCode = rptCode;
	}
	public String getRptName() {
		return rptName;
	}
	public void setRptName(String rptName) {
		this.rptName = rptName;
	}
	public String getElmentsize() {
		return elmentsize;
	}
	public void setElmentsize(String elmentsize) {
		this.elmentsize = elmentsize;
	}
	public String getTimesize() {
		return timesize;
	}
	public void setTimesize(String timesize) {
		this.timesize = timesize;
	}
	public String getStart() {
		return start;
	}
	public void setStart(String start) {
		this.start = start;
	}
	public String getEnd() {
		return end;
	}
	public void setEnd(String end) {
		this.end = end;
	}
	public String getPermissions() {
		return permissions;
	}
	public void setPermissions(String permissions) {
		this.permissions = permissions;
	}
	public String getTimes() {
		return times;
	}
	public void setTimes(String times) {
		this.times = times;
	}
	public String getPostscript() {
		return postscript;
	}
	public void setPostscript(String postscript) {
		this.postscript = postscript;
	}
	public String getCreatTime() {
		return creatTime;
	}
	public void setCreatTime(String creatTime) {
		this.creatTime = creatTime;
	}
	public String getRequier() {
		return requier;
	}
	public void setRequier(String requier) {
		this.requier = requier;
	}
	
	
}

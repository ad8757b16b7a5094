/*
 * Carries one row of dimension codes and display names between the CsysService lookups and their
 * callers. Every field is a String that starts null, and each setter stores any value without
 * checks.
 */
package com.evberia.analysis.kpiModel.service;

import java.io.Serializable;

/**
 * Implements Serializable without declaring serialVersionUID, so the JVM derives one from the
 * class shape, and adding or removing a field makes earlier serialized copies unreadable.
 */
public class Csys implements Serializable {

	private String dimenvalue;
	private String dimenname;
	private String spacedimen;
	private String spacename;
	private String timedimen;
	private String timename;
	private String bussdimen;
	private String bussname;
	
	public String getSpacedimen() {
		return spacedimen;
	}

	public void setSpacedimen(String spacedimen) {
		this.spacedimen = spacedimen;
	}

	public String getTimedimen() {
		return timedimen;
	}

	public void setTimedimen(String timedimen) {
		this.timedimen = timedimen;
	}

	public String getBussdimen() {
		return bussdimen;
	}

	public void setBussdimen(String bussdimen) {
		this.bussdimen = bussdimen;
	}

	public String getSpacename() {
		return spacename;
	}

	public void setSpacename(String spacename) {
		this.spacename = spacename;
	}

	public String getTimename() {
		return timename;
	}

	public void setTimename(String timename) {
		this.timename = timename;
	}

	public String getBussname() {
		return bussname;
	}

	public void setBussname(String bussname) {
		this.bussname = bussname;
	}


	public String getDimenvalue() {
		return dimenvalue;
	}

	public void setDimenvalue(String dimenvalue) {
		this.dimenvalue = dimenvalue;
	}
	public String getDimenname() {
		return dimenname;
	}

	public void setDimenname(String dimenname) {
		this.dimenname = dimenname;
	}
	
}

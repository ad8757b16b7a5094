/*
 * Holds one KPI record as plain String properties, each with a getter and a setter that stores the
 * value unchecked. kpiService takes it as the record argument of find, findAll, findByname,
 * insert, update and countF, and returns lists of it. Every KpiTreeService lookup also returns
 * lists of it, so one class serves as query filter, write payload and result row.
 */
package com.evberia.analysis.kpiModel.service;

import java.io.Serializable;

/**
 * Implements Serializable with no serialVersionUID, so the JVM derives one from the fields, and
 * any field change makes previously serialized instances fail to deserialize.
 */
public class kpiModel implements Serializable {

	/**
	 * Null on a new instance; nothing here generates or validates it, so callers of insert and of
	 * kpiService.delete(String kpiid) depend on the value they supply.
	 */
	private String kpiid;
    private String kpiname;
    private String kpitype;
    private String kpicalc;
    /**
     * The three code fields here and the three def* code fields below are separate properties;
     * setting one never changes the other.
     */
    private String spacedimen;
    private String timedimen;
    private String bussdimen;
    private String status;
    /**
     * Kept as a String rather than a date type, so no format is parsed or checked here and
     * whatever text a caller sets is returned as is.
     */
    private String createtime;
    private String creater;
    private String ktname;
    private String spacename;
    private String timename;
    private String bussname;
    private String kpinamecn;
    private String defspacedim;        //默认跨域维度
    private String deftimedim;         //默认时间维度
    private String defbussdim;         //默认业务维度
    private String defspacenm;        //默认跨域维度名
    private String deftimenm;         //默认时间维度名
    private String defbussnm;         //默认业务维度名
	
	public String getDefspacedim() {
		return defspacedim;
	}

	public void setDefspacedim(String defspacedim) {
		this.defspacedim = defspacedim;
	}

	public String getDeftimedim() {
		return deftimedim;
	}

	public void setDeftimedim(String deftimedim) {
		this.deftimedim = deftimedim;
	}

	public String getDefbussdim() {
		return defbussdim;
	}

	public void setDefbussdim(String defbussdim) {
		this.defbussdim = defbussdim;
	}

	public String getDefspacenm() {
		return defspacenm;
	}

	public void setDefspacenm(String defspacenm) {
		this.defspacenm = defspacenm;
	}

	public String getDeftimenm() {
		return deftimenm;
	}

	public void setDeftimenm(String deftimenm) {
		this.deftimenm = deftimenm;
	}

	public String getDefbussnm() {
		return defbussnm;
	}

	public void setDefbussnm(String defbussnm) {
		this.defbussnm = defbussnm;
	}

	public String getKpiid() {
		return kpiid;
	}

	public String getKpinamecn() {
		return kpinamecn;
	}

	public void setKpinamecn(String kpinamecn) {
		this.kpinamecn = kpinamecn;
	}
	public void setKpiid(String kpiid) {
		this.kpiid = kpiid;
	}

	public String getKpiname() {
		return kpiname;
	}

	public void setKpiname(String kpiname) {
		this.kpiname = kpiname;
	}

	public String getKpitype() {
		return kpitype;
	}

	public void setKpitype(String kpitype) {
		this.kpitype = kpitype;
	}

	public String getKpicalc() {
		return kpicalc;
	}

	public void setKpicalc(String kpicalc) {
		this.kpicalc = kpicalc;
	}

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

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getCreatetime() {
		return createtime;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}

	public String getCreater() {
		return creater;
	}

	public void setCreater(String creater) {
		this.creater = creater;
	}

	public String getKtname() {
		return ktname;
	}

	public void setKtname(String ktname) {
		this.ktname = ktname;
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
	
}

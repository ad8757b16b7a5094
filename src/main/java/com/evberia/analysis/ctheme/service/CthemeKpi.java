/*
 * Serializable data holder made only of String fields, each with a public getter and setter, used
 * as parameter and element type by the CthemeService methods.
 */
package com.evberia.analysis.ctheme.service;

import java.io.Serializable;

/**
 * No constructor is declared, so the implicit public no-argument one leaves every field null until
 * a setter runs.
 */
public class CthemeKpi implements Serializable {
    private String id;
    private String tid;
    private String tname;
    private String topicid;
    private String topicname;

    /**
     * Every accessor reads or writes its field directly with no checks, so nulls and empty strings
     * pass through unchanged.
     */
    public String getTopicid() {
        return topicid;
    }

    public void setTopicid(String topicid) {
        this.topicid = topicid;
    }

    public String getTopicname() {
        return topicname;
    }

    public void setTopicname(String topicname) {
        this.topicname = topicname;
    }

    /**
     * ktname and kpitype are declared further down with the other fields; Java resolves fields
     * regardless of declaration order.
     */
    public String getKtname() {
        return ktname;
    }

    public void setKtname(String ktname) {
        this.ktname = ktname;
    }

    public String getKpitype() {
        return kpitype;
    }

    public void setKpitype(String kpitype) {
        this.kpitype = kpitype;
    }

    private String spacedimen;
    private String timedimen;
    private String bussdimen;
    private String spacename;
    private String timename;
    private String bussname;
    private String tnote;
    private String kpiid;
    private String kpiname;
    private String kpinamecn;
    private String status;
    private String kpiids1;
    private String dimen_name;
    private String kpitype;
    private String ktname;

    /**
     * JavaBeans introspection derives the property name dimen_name from this getter, underscore
     * kept, so anything binding by property name must use that spelling.
     */
    public String getDimen_name() {
        return dimen_name;
    }

    public void setDimen_name(String dimen_name) {
        this.dimen_name = dimen_name;
    }

    /**
     * Holds kpiids1 exactly as given; nothing in this class splits or parses it.
     */
    public String getKpiids1() {
        return kpiids1;
    }

    public void setKpiids1(String kpiids1) {
        this.kpiids1 = kpiids1;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getKpiid() {
        return kpiid;
    }

    public void setKpiid(String kpiid) {
        this.kpiid = kpiid;
    }

    public String getKpinamecn() {
        return kpinamecn;
    }

    public void setKpinamecn(String kpinamecn) {
        this.kpinamecn = kpinamecn;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getTname() {
        return tname;
    }

    public void setTname(String tname) {
        this.tname = tname;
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

    public String getTnote() {
        return tnote;
    }

    public void setTnote(String tnote) {
        this.tnote = tnote;
    }

    public String getKpiname() {
        return kpiname;
    }

    public void setKpiname(String kpiname) {
        this.kpiname = kpiname;
    }

}

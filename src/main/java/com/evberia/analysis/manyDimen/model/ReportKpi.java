/*
 * Plain mutable bean linking a report id to one KPI and to the space, business and time
 * dimensions, plus a wordWay string. Each dimension is held as an id, a name, a condition id and a
 * condition name. Every setter stores its argument unchanged and every getter returns it, so null
 * is allowed anywhere. Unlike ManyDimenCondition, it does not implement Serializable.
 */
package com.evberia.analysis.manyDimen.model;

/**
 * 报表的关系
 * */
public class ReportKpi {
	private String reportId;
	private String kpiId;
	private String kpiName;
	/**
	 * Dimension ids and their names are separate fields, and nothing here checks that a name
	 * matches its id, so callers set both.
	 */
	private String spaceId;
	private String bussId;
	private String timeId;
	private String spaceName;
	private String bussName;
	private String timeName;
	private String wordWay;
	
	/**
	 * Condition ids for each dimension are stored independently of the dimension ids above;
	 * setting one does not clear or change the other.
	 */
	private String spaceConId;
	private String bussConId;
	private String timeConId;
	
	/**
	 * Condition names pair with the condition ids above in the same way, again with no check that
	 * the two agree.
	 */
	private String spaceConName;
	private String bussConName;
	private String timeConName;
	
	
	public String getKpiName() {
		return kpiName;
	}
	public void setKpiName(String kpiName) {
		this.kpiName = kpiName;
	}
	public String getSpaceName() {
		return spaceName;
	}
	public void setSpaceName(String spaceName) {
		this.spaceName = spaceName;
	}
	public String getBussName() {
		return bussName;
	}
	public void setBussName(String bussName) {
		this.bussName = bussName;
	}
	public String getTimeName() {
		return timeName;
	}
	public void setTimeName(String timeName) {
		this.timeName = timeName;
	}
	public String getSpaceConName() {
		return spaceConName;
	}
	public void setSpaceConName(String spaceConName) {
		this.spaceConName = spaceConName;
	}
	public String getSpaceConId() {
		return spaceConId;
	}
	public void setSpaceConId(String spaceConId) {
		this.spaceConId = spaceConId;
	}
	public String getBussConName() {
		return bussConName;
	}
	public void setBussConName(String bussConName) {
		this.bussConName = bussConName;
	}
	public String getBussConId() {
		return bussConId;
	}
	public void setBussConId(String bussConId) {
		this.bussConId = bussConId;
	}
	public String getTimeConName() {
		return timeConName;
	}
	public void setTimeConName(String timeConName) {
		this.timeConName = timeConName;
	}
	public String getTimeConId() {
		return timeConId;
	}
	public void setTimeConId(String timeConId) {
		this.timeConId = timeConId;
	}
	
	
	
	public String getKpiId() {
		return kpiId;
	}
	public void setKpiId(String kpiId) {
		this.kpiId = kpiId;
	}
	public String getSpaceId() {
		return spaceId;
	}
	public void setSpaceId(String spaceId) {
		this.spaceId = spaceId;
	}
	public String getBussId() {
		return bussId;
	}
	public void setBussId(String bussId) {
		this.bussId = bussId;
	}
	public String getTimeId() {
		return timeId;
	}
	public void setTimeId(String timeId) {
		this.timeId = timeId;
	}
	public String getWordWay() {
		return wordWay;
	}
	public void setWordWay(String wordWay) {
		this.wordWay = wordWay;
	}
	public String getReportId() {
		return reportId;
	}
	public void setReportId(String reportId) {
		this.reportId = reportId;
	}
	
	
}

/*
 * Carries one time point of per-province traffic statistics as strings: upstream traffic and its
 * day-over-day increment, downstream traffic and its increment, and a start time. The values are
 * read and written through plain getters and setters.
 */
package com.evberia.myanalysis.model;

/**
 * 省分流量分析统计表
 * 
 *
 */
public class ProductProvinceYe {
	/*
	 * 上行流量
	 */
	private String productnum;
	/*
	 * 上行流量增量（较昨日）
	 */
	private String productincnum;
	/*
	 * 下行流量
	 */
	private String servicenum;
	/*
	 * 下行流量增量（较昨日）
	 */
	private String serviceincnum;
	/*
	 * 开始时间
	 */
	private String starttime;

	/**
	 * Per the field comments, the "product" fields hold upstream traffic and the "service" fields
	 * hold downstream traffic, so these accessor names differ from their content.
	 */
	public String getProductnum() {
		return productnum;
	}

	public void setProductnum(String productnum) {
		this.productnum = productnum;
	}

	public String getProductincnum() {
		return productincnum;
	}

	public void setProductincnum(String productincnum) {
		this.productincnum = productincnum;
	}

	public String getServicenum() {
		return servicenum;
	}

	public void setServicenum(String servicenum) {
		this.servicenum = servicenum;
	}

	public String getServiceincnum() {
		return serviceincnum;
	}

	public void setServiceincnum(String serviceincnum) {
		this.serviceincnum = serviceincnum;
	}

	public String getStarttime() {
		return starttime;
	}

	public void setStarttime(String starttime) {
		this.starttime = starttime;
	}

}

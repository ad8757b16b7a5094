package com.evberia.report.model;

import java.io.Serializable;

/**
 * Holder of a name and six string ids with no defaults, so each getter returns null until set.
 * There is no equals or hashCode, so two instances with the same proid are not equal and both
 * survive in a set.
 */
public class RptRequireProv implements Serializable {
	
	private String proid;
	
	private String proname;
	
	private String nodeid;
	
	private String pdbid;
	
	private String rdbid;
	
	private String sdbid;
	
	private String cdbid;

	/**
	 * @return the proid
	 */
	public String getProid() {
		return proid;
	}

	/**
	 * @param proid the proid to set
	 */
	public void setProid(String proid) {
		this.proid = proid;
	}

	/**
	 * @return the proname
	 */
	public String getProname() {
		return proname;
	}

	/**
	 * @param proname the proname to set
	 */
	public void setProname(String proname) {
		this.proname = proname;
	}

	/**
	 * @return the nodeid
	 */
	public String getNodeid() {
		return nodeid;
	}

	/**
	 * @param nodeid the nodeid to set
	 */
	public void setNodeid(String nodeid) {
		this.nodeid = nodeid;
	}

	/**
	 * @return the pdbid
	 */
	public String getPdbid() {
		return pdbid;
	}

	/**
	 * @param pdbid the pdbid to set
	 */
	public void setPdbid(String pdbid) {
		this.pdbid = pdbid;
	}

	/**
	 * @return the rdbid
	 */
	public String getRdbid() {
		return rdbid;
	}

	/**
	 * @param rdbid the rdbid to set
	 */
	public void setRdbid(String rdbid) {
		this.rdbid = rdbid;
	}

	/**
	 * @return the sdbid
	 */
	public String getSdbid() {
		return sdbid;
	}

	/**
	 * @param sdbid the sdbid to set
	 */
	public void setSdbid(String sdbid) {
		this.sdbid = sdbid;
	}

	/**
	 * @return the cdbid
	 */
	public String getCdbid() {
		return cdbid;
	}

	/**
	 * @param cdbid the cdbid to set
	 */
	public void setCdbid(String cdbid) {
		this.cdbid = cdbid;
	}
	
}

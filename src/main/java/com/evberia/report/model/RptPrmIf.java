package com.evberia.report.model;

import java.io.Serializable;

/**
 * Transfer settings with no equals or hashCode, so instances compare by identity only.
 */
public class RptPrmIf implements Serializable {

	/**
	 * ifSeq is a primitive int, so a fresh instance reads 0 rather than null.
	 */
	private int ifSeq;
	
	private String sourceDir;
	
	private String ftpDir;
	
	private String delFlag;
	
	private String renamePattern;
	
	/**
	 * retryTimes has no range check here. Negative values are kept as set, and an unset value
	 * reads 0.
	 */
	private int retryTimes;
	
	private String ftpUser;
	
	/**
	 * ftpPass is not transient, so it goes through Java serialization like every other field in
	 * this class.
	 */
	private String ftpPass;
	
	private String ftpIp;

	/**
	 * @return the ftpIp
	 */
	public String getFtpIp() {
		return ftpIp;
	}

	/**
	 * @param ftpIp the ftpIp to set
	 */
	public void setFtpIp(String ftpIp) {
		this.ftpIp = ftpIp;
	}

	/**
	 * @return the ifSeq
	 */
	public int getIfSeq() {
		return ifSeq;
	}

	/**
	 * @param ifSeq the ifSeq to set
	 */
	public void setIfSeq(int ifSeq) {
		this.ifSeq = ifSeq;
	}

	/**
	 * @return the sourceDir
	 */
	public String getSourceDir() {
		return sourceDir;
	}

	/**
	 * @param sourceDir the sourceDir to set
	 */
	public void setSourceDir(String sourceDir) {
		this.sourceDir = sourceDir;
	}

	/**
	 * @return the ftpDir
	 */
	public String getFtpDir() {
		return ftpDir;
	}

	/**
	 * @param ftpDir the ftpDir to set
	 */
	public void setFtpDir(String ftpDir) {
		this.ftpDir = ftpDir;
	}

	/**
	 * @return the delFlag
	 */
	public String getDelFlag() {
		return delFlag;
	}

	/**
	 * @param delFlag the delFlag to set
	 */
	public void setDelFlag(String delFlag) {
		this.delFlag = delFlag;
	}

	/**
	 * @return the renamePattern
	 */
	public String getRenamePattern() {
		return renamePattern;
	}

	/**
	 * @param renamePattern the renamePattern to set
	 */
	public void setRenamePattern(String renamePattern) {
		this.renamePattern = renamePattern;
	}

	

	/**
	 * @return the retryTimes
	 */
	public int getRetryTimes() {
		return retryTimes;
	}

	/**
	 * @param retryTimes the retryTimes to set
	 */
	public void setRetryTimes(int retryTimes) {
		this.retryTimes = retryTimes;
	}

	/**
	 * @return the ftpUser
	 */
	public String getFtpUser() {
		return ftpUser;
	}

	/**
	 * @param ftpUser the ftpUser to set
	 */
	public void setFtpUser(String ftpUser) {
		this.ftpUser = ftpUser;
	}

	/**
	 * @return the ftpPass
	 */
	public String getFtpPass() {
		return ftpPass;
	}

	/**
	 * @param ftpPass the ftpPass to set
	 */
	public void setFtpPass(String ftpPass) {
		this.ftpPass = ftpPass;
	}

	
}

/*
 * Holds the settings for sending a report file: FTP host, user name, password and target
 * directory, plus two SQL strings, one producing the file name and one the file body. Rows are
 * keyed by RptFileSendPK, which pairs a report code with an operation type, so one report can
 * carry separate settings per operation.
 */
package com.evberia.report.model;

import java.io.Serializable;

/**
 * RptFileSend 报表文件发送配置表(FTP上传/TXT导出)
 */
public class RptFileSend implements Serializable {

	/** 主键 */
	private RptFileSendPK id;
	/** FTP地址 */
	private String ftpIp;
	/** FTP用户名 */
	private String ftpName;
	/** FTP密码 */
	private String ftpPwd;
	/** 上传路径 */
	private String upFilePath;
	/** 文件名称(sql) */
	private String fileName;
	/** 文件内容sql */
	private String fileCreateSql;

	public RptFileSendPK getId() {
		return id;
	}
	public void setId(RptFileSendPK id) {
		this.id = id;
	}
	public String getFtpIp() {
		return ftpIp;
	}
	public void setFtpIp(String ftpIp) {
		this.ftpIp = ftpIp;
	}
	public String getFtpName() {
		return ftpName;
	}
	public void setFtpName(String ftpName) {
		this.ftpName = ftpName;
	}
	public String getFtpPwd() {
		return ftpPwd;
	}
	public void setFtpPwd(String ftpPwd) {
		this.ftpPwd = ftpPwd;
	}
	public String getUpFilePath() {
		return upFilePath;
	}
	public void setUpFilePath(String upFilePath) {
		this.upFilePath = upFilePath;
	}
	public String getFileName() {
		return fileName;
	}
	public void setFileName(String fileName) {
		this.fileName = fileName;
	}
	public String getFileCreateSql() {
		return fileCreateSql;
	}
	public void setFileCreateSql(String fileCreateSql) {
		this.fileCreateSql = fileCreateSql;
	}

	public boolean equals(Object object) {
		if (this == object) {
			return true;
		}
		if (object == null) {
			return false;
		}
		if (!(object instanceof RptFileSend)) {
			return false;
		}
		RptFileSend castObject = (RptFileSend) object;
		// Only the composite key takes part in equality, so two configurations with the same
		// report code and operation type are equal even if their FTP settings differ.
		return (this.id == null ? castObject.id == null
				: this.id.equals(castObject.id));
	}

	public int hashCode() {
		return (id == null ? 0 : this.id.hashCode());
	}
}

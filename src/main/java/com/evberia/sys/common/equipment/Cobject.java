/*
 * Serializable bean describing one managed device, with identity, vendor, type, location, SNMP
 * access, status and time fields, all held as strings. ConfigureInfoServiceImpl uses it two ways.
 * As a query filter, only typeid, vendorid and oname are read. As a result row,
 * JsonUtil.getList4Json fills it from the data member of the device list reply. Each property is a
 * bare getter/setter pair with no checks, so whatever text arrives, including null, is stored and
 * returned unchanged.
 */
package com.evberia.sys.common.equipment;

import java.io.Serializable;

public class Cobject implements Serializable{
	private String objectid;			/* 设备ID */
	private String nodeid;				/* 网元ID */
	/**
	 * oname is passed to the list and count requests exactly as set, without the blank-to-empty
	 * step that typeid gets.
	 */
	private String oname;				/* 设备名称 */
	/**
	 * A null vendorid is not dropped: RestData.jsonString turns it into the quoted text "null"
	 * inside the request filter.
	 */
	private String vendorid;		  /* 厂家ID */
	private String chname;				/* 厂家中文名 */
	private String omodel;				/* 设备型号 */
	/**
	 * typeid is the only filter the service normalises, so a blank value such as "  " is sent as
	 * an empty string.
	 */
	private String typeid;				/* 设备类型（对应ctypet） */
	/**
	 * typename sits beside typeid so a row can carry both; the query filter reads only typeid.
	 */
	private String typename;				/* 设备类型（对应ctypet） */
	private String voID;              /* 设备OID */
	private String eoid;              /* 企业ID */
	private String remark;				/* 说明 */
	private String ipaddr;				/* 管理地址 */
	private String mac;				    /* mac地址 */
	private String snmpuser;          /* SNMP操作用户名 */
	private String readpwd;           /* 只读团体名 */
	private String writepwd;          /* 读写团体名 */
	private String opuser;				/* 操作用户名 */
	private String cityid;				/* 地市ID */
	private String provid;			  /* 省份ID */
	private String cfgtable;          /* 配置信息表名 */
	/**
	 * Status codes are kept as text, so compare against "1" or "2" strings, not numbers.
	 */
	private String admstat;           /* 管理状态 1:OK 2:NOK */
	private String opstat;            /* 操作状态 1:OK 2:NOK 3:UNKNOWN */
	/**
	 * The affected-customer count is text as well and must be parsed before arithmetic.
	 */
	private String effcustom;	        /* 影响客户数 */
	private String effapp;	        /* 影响业务 */
	private String slocation;              /* 机房位置 */
	private String softver;           /* 软件版本 */
	/**
	 * The time fields below are plain strings with no format enforced here; sorting or comparing
	 * them depends on the format the data source sends.
	 */
	private String buytime;           /* 购买时间 */
	private String testtime;          /* 投产时间 */
	private String usetime;           /* 启用时间 */
	private String infotime;          /* 信息更新时间 */
	private String ctime;             /* 当前时间 */
	private String ptime;             /* 查询时间 */
	private String ftime;             /* 最后更新时间 */
	private String tabname;           /* 数据库表名 */
	private String sbegin;           /* 服务开始时间 */
	private String send;           	 /* 服务结束时间 */
	/**
	 * ipname has no field comment and no logic; it is only stored and returned by its accessors.
	 */
	private String ipname;

	/**
	 * provname is separate from provid; the service always sends an empty provid and never reads
	 * this field.
	 */
	private String provname;



	public String getIpname() {
		return ipname;
	}

	public void setIpname(String ipname) {
		this.ipname = ipname;
	}

	public String getObjectid() {
		return objectid;
	}

	public void setObjectid(String objectid) {
		this.objectid = objectid;
	}

	public String getNodeid() {
		return nodeid;
	}

	public void setNodeid(String nodeid) {
		this.nodeid = nodeid;
	}

	public String getOname() {
		return oname;
	}

	public void setOname(String oname) {
		this.oname = oname;
	}

	public String getVendorid() {
		return vendorid;
	}

	public void setVendorid(String vendorid) {
		this.vendorid = vendorid;
	}

	public String getOmodel() {
		return omodel;
	}

	public void setOmodel(String omodel) {
		this.omodel = omodel;
	}

	public String getTypeid() {
		return typeid;
	}

	public void setTypeid(String typeid) {
		this.typeid = typeid;
	}

	/**
	 * Accessor names follow the mixed-case field voID exactly, and bean-style mapping derives the
	 * property name from them, so rename field and accessors together.
	 */
	public String getVoID() {
		return voID;
	}

	public void setVoID(String voID) {
		this.voID = voID;
	}

	public String getEoid() {
		return eoid;
	}

	public void setEoid(String eoid) {
		this.eoid = eoid;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getIpaddr() {
		return ipaddr;
	}

	public void setIpaddr(String ipaddr) {
		this.ipaddr = ipaddr;
	}

	public String getMac() {
		return mac;
	}

	public void setMac(String mac) {
		this.mac = mac;
	}

	public String getSnmpuser() {
		return snmpuser;
	}

	public void setSnmpuser(String snmpuser) {
		this.snmpuser = snmpuser;
	}

	public String getReadpwd() {
		return readpwd;
	}

	public void setReadpwd(String readpwd) {
		this.readpwd = readpwd;
	}

	public String getWritepwd() {
		return writepwd;
	}

	public void setWritepwd(String writepwd) {
		this.writepwd = writepwd;
	}

	public String getOpuser() {
		return opuser;
	}

	public void setOpuser(String opuser) {
		this.opuser = opuser;
	}

	public String getCityid() {
		return cityid;
	}

	public void setCityid(String cityid) {
		this.cityid = cityid;
	}

	public String getProvid() {
		return provid;
	}

	public void setProvid(String provid) {
		this.provid = provid;
	}

	public String getCfgtable() {
		return cfgtable;
	}

	public void setCfgtable(String cfgtable) {
		this.cfgtable = cfgtable;
	}

	public String getAdmstat() {
		return admstat;
	}

	public void setAdmstat(String admstat) {
		this.admstat = admstat;
	}

	public String getOpstat() {
		return opstat;
	}

	public void setOpstat(String opstat) {
		this.opstat = opstat;
	}

	public String getEffcustom() {
		return effcustom;
	}

	public void setEffcustom(String effcustom) {
		this.effcustom = effcustom;
	}

	public String getEffapp() {
		return effapp;
	}

	public void setEffapp(String effapp) {
		this.effapp = effapp;
	}

	public String getSlocation() {
		return slocation;
	}

	public void setSlocation(String slocation) {
		this.slocation = slocation;
	}

	public String getSoftver() {
		return softver;
	}

	public void setSoftver(String softver) {
		this.softver = softver;
	}

	public String getBuytime() {
		return buytime;
	}

	public void setBuytime(String buytime) {
		this.buytime = buytime;
	}

	public String getTesttime() {
		return testtime;
	}

	public void setTesttime(String testtime) {
		this.testtime = testtime;
	}

	public String getUsetime() {
		return usetime;
	}

	public void setUsetime(String usetime) {
		this.usetime = usetime;
	}

	public String getInfotime() {
		return infotime;
	}

	public void setInfotime(String infotime) {
		this.infotime = infotime;
	}

	public String getCtime() {
		return ctime;
	}

	public void setCtime(String ctime) {
		this.ctime = ctime;
	}

	public String getPtime() {
		return ptime;
	}

	public void setPtime(String ptime) {
		this.ptime = ptime;
	}

	public String getFtime() {
		return ftime;
	}

	public void setFtime(String ftime) {
		this.ftime = ftime;
	}

	public String getTabname() {
		return tabname;
	}

	public void setTabname(String tabname) {
		this.tabname = tabname;
	}

	public String getSbegin() {
		return sbegin;
	}

	public void setSbegin(String sbegin) {
		this.sbegin = sbegin;
	}

	public String getSend() {
		return send;
	}

	public void setSend(String send) {
		this.send = send;
	}

	public String getChname() {
		return chname;
	}

	public void setChname(String chname) {
		this.chname = chname;
	}

	public String getTypename() {
		return typename;
	}

	public void setTypename(String typename) {
		this.typename = typename;
	}

	public String getProvname() {
		return provname;
	}

	public void setProvname(String provname) {
		this.provname = provname;
	}

}

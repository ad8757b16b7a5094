/*
 * Plain bean for one vendor record (id, English and Chinese names, OID, remark), each field stored
 * and returned unchanged. queryCvendorInfo hands vendor data back as raw JSON text, not as Cvendor
 * objects.
 */
package com.evberia.sys.common.equipment;

public class Cvendor {
	private String vendorid;		  /* 厂家ID */
	private String engname;			  /* 厂家英文名 */
	private String chname;			  /* 厂家中文名 */
	private String oid;				  /* 厂家OID */
	private String remark;			  /* 厂家说明 */

	public String getVendorid() {
		return vendorid;
	}
	public void setVendorid(String vendorid) {
		this.vendorid = vendorid;
	}
	public String getEngname() {
		return engname;
	}
	public void setEngname(String engname) {
		this.engname = engname;
	}
	public String getChname() {
		return chname;
	}
	public void setChname(String chname) {
		this.chname = chname;
	}
	public String getOid() {
		return oid;
	}
	public void setOid(String oid) {
		this.oid = oid;
	}
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}

}

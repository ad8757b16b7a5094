package com.evberia.report.model;

/**
 * Unlike the other model classes, this one is not Serializable. Any object holding a TableCfg
 * therefore fails Java serialization if this field is included.
 */
public class TableCfg {
	    /**
	     * There is no equals or hashCode, so instances compare by identity even when every field
	     * matches.
	     */
	    private String tableid;//  id  
		private String connectid;// 连接id
		private String tablename;// 表名	
		private String space; // 表空间
		private String busi; //  业务大类
		private String timedemision; //  时间维度
		private String tabledemo;//   表描述
		
		/**
		 * @return the tableid
		 */
		public String getTableid() {
			return tableid;
		}
		/**
		 * @param tableid the tableid to set
		 */
		public void setTableid(String tableid) {
			this.tableid = tableid;
		}
		
		/**
		 * @return the connectid
		 */
		public String getConnectid() {
			return connectid;
		}
		/**
		 * @param connectid the connectid to set
		 */
		public void setConnectid(String connectid) {
			this.connectid = connectid;
		}
		/**
		 * @return the tablename
		 */
		public String getTablename() {
			return tablename;
		}
		/**
		 * @param tablename the tablename to set
		 */
		public void setTablename(String tablename) {
			this.tablename = tablename;
		}
		/**
		 * @return the space
		 */
		public String getSpace() {
			return space;
		}
		/**
		 * @param space the space to set
		 */
		public void setSpace(String space) {
			this.space = space;
		}
		/**
		 * @return the busi
		 */
		public String getBusi() {
			return busi;
		}
		/**
		 * @param busi the busi to set
		 */
		public void setBusi(String busi) {
			this.busi = busi;
		}
		/**
		 * @return the timedemision
		 */
		public String getTimedemision() {
			return timedemision;
		}
		/**
		 * @param timedemision the timedemision to set
		 */
		public void setTimedemision(String timedemision) {
			this.timedemision = timedemision;
		}
		/**
		 * @return the tabledemo
		 */
		public String getTabledemo() {
			return tabledemo;
		}
		/**
		 * @param tabledemo the tabledemo to set
		 */
		public void setTabledemo(String tabledemo) {
			this.tabledemo = tabledemo;
		}
		/**
		 * Arguments are assigned in field order. All seven are Strings, so swapping two of them
		 * still compiles and silently stores them in the wrong fields.
		 */
		public TableCfg(String tableid, String connectid, String tablename,
				String space, String busi, String timedemision, String tabledemo) {
			super();
			this.tableid = tableid;
			this.connectid = connectid;
			this.tablename = tablename;
			this.space = space;
			this.busi = busi;
			this.timedemision = timedemision;
			this.tabledemo = tabledemo;
		}
		/**
		 * Leaves every field null. It is needed wherever the object is built first and filled
		 * through setters.
		 */
		public TableCfg() {
			super();
		}
		@Override
		public String toString() {
			// Every field is printed, and null fields appear as the text "null".
			return "TableCfg [tableid=" + tableid + ", connectid=" + connectid
					+ ", tablename=" + tablename + ", space=" + space
					+ ", busi=" + busi + ", timedemision=" + timedemision
					+ ", tabledemo=" + tabledemo + "]";
		}
		

}

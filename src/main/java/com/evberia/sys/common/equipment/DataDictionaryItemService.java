/*
 * Contract for fetching dictionary lists as JSON strings: device types, vendors and nodes.
 */
package com.evberia.sys.common.equipment;

public interface DataDictionaryItemService {
	public String queryCtypeInfo();
	public String queryCvendorInfo();
	public String queryCnodeInfos();
	public String queryCnodeInfoe();

}

/*
 * Named Spring service that fetches dictionary data through RestData. Types are unwrapped to the
 * reply's data member, vendors are returned as the full reply text, and both node queries return
 * null.
 */
package com.evberia.sys.common.equipment;

import com.evberia.report.utils.JsonUtil;

import java.util.HashMap;
import java.util.Map;

import org.springframework.stereotype.Service;

@Service("DataDictionaryItemServiceImpl")
public class DataDictionaryItemServiceImpl implements DataDictionaryItemService {
	private RestData restDataUtil = new RestData();
	private JsonUtil jsonUtil = new JsonUtil();

	@Override
	public String queryCtypeInfo() {
		String response = restDataUtil.getCtypeInfo();
		Map<String,Object> map = new HashMap<String,Object>();
		map = JsonUtil.getMap4Json(response);
		// A reply without a data member makes toString throw NullPointerException.
		String json=map.get("data").toString();
		return json;
	}

	@Override
	public String queryCvendorInfo() {
		String json = restDataUtil.getCvendorInfo();
		return json;
	}

	@Override
	public String queryCnodeInfoe(){
		return null;
	}
	@Override
	public String queryCnodeInfos(){
		return null;
	}

}

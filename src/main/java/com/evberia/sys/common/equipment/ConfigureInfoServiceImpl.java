/*
 * Spring service that answers device list and device count queries by passing three filter fields
 * from a Cobject to RestData and reading the reply. The list call turns a 1-based page into a row
 * offset and unwraps the data member of the JSON reply into Cobject rows. The count call returns
 * the integer RestData has already parsed.
 */
package com.evberia.sys.common.equipment;

import com.evberia.report.utils.JsonUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.springframework.stereotype.Service;

@Service
public class ConfigureInfoServiceImpl implements ConfigureInfoService {
	Logger logger = Logger.getLogger(getClass());
	private JsonUtil jsonUtil = new JsonUtil();
	private RestData restDataUtil = new RestData();
	/* 配置信息查询 */
	@Override
	public List<Cobject> queryConInfoList(int page, int rows, Cobject cobject) {
		String provid ="";
		// For example, page 3 with rows 20 gives start 40, and it is this offset, not the page
		// number, that goes into RestData's page parameter; page 0 would give -20.
		int start =  (page-1)*rows;
		int limit = rows;
		String typeid = StringUtils.isBlank(cobject.getTypeid()) ? "" : cobject.getTypeid();
		String vendorid = cobject.getVendorid();
		String oname = cobject.getOname();
		String result =  (restDataUtil.getEquipListInfo(start, limit,typeid,vendorid,oname,provid));
		Map<String,Object> map = new HashMap<String,Object>();
		map = JsonUtil.getMap4Json(result);
		String json=map.get("data").toString();
		List<Cobject> list = JsonUtil.getList4Json(json, Cobject.class);
		logger.debug("invoke rest getEquipListInfo, get data size:" + list.size());
		return list;
	}

	@Override
	public int queryConInfoTotal(Cobject cobject) {
		String provid ="";
		int count = 0;
		String typeid = StringUtils.isBlank(cobject.getTypeid()) ? "" : cobject.getTypeid();
		String vendorid = cobject.getVendorid();
		String oname = cobject.getOname();
		count = restDataUtil.getEquipCount(typeid, vendorid, oname, provid);
		return count;
	}


}

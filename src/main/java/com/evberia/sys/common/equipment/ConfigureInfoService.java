package com.evberia.sys.common.equipment;

import java.util.List;

public interface ConfigureInfoService {

	/**
	 * 配置信息查询
	 * @param page 页码
	 * @param rows 每页行数
	 * @param cobject 查询条件
	 */
    public List queryConInfoList(int page, int rows, Cobject cobject);

	/**
	 * Counts rows for the same typeid, vendorid and oname filter that queryConInfoList sends, so
	 * the two can be used together for paging.
	 */
	public int queryConInfoTotal(Cobject cobject);
}

/*
 * Starts the local REST server on port 8090, checks the two dictionary actions and the equipment
 * query service against its fixed data, and stops the server in finally even when an assertion
 * fails.
 */
package com.evberia.sys.common.equipment;

import iossrest.ResourceServer;

import net.sf.json.JSONArray;

import com.evberia.ActionTestCase;

/**
 * 设备字典与设备列表：经 rest.properties 指向本机的资源REST服务替代
 */
public class DataDictionaryActionTest extends ActionTestCase {

	public void testDictionariesAndEquipmentList() throws Exception {
		ResourceServer server = ResourceServer.start(8090);
		try {
			executeAction("/dataDictionaryAction!getTypeNames.action");
			JSONArray types = JSONArray.fromObject(response.getContentAsString());
			assertEquals("路由器", types.getJSONObject(0).getString("typename"));

			initServletMockObjects();
			executeAction("/dataDictionaryAction!getVchNames.action");
			assertTrue(response.getContentAsString().contains("\"chname\":\"华为\""));

			//类型为空时列表与总数一致
			ConfigureInfoService service = (ConfigureInfoService) applicationContext.getBean("configureInfoServiceImpl");
			Cobject cond = new Cobject();
			cond.setVendorid("1");
			// Vendor 1 has R001, S001 and V001 in the server data, so the total is 3.
			assertEquals(3, service.queryConInfoTotal(cond));
			// With arguments 2 and 2, V001 is the only match left, the third of the three.
			java.util.List<Cobject> page = service.queryConInfoList(2, 2, cond);
			assertEquals(1, page.size());
			assertEquals("V001", page.get(0).getObjectid());
		} finally {
			server.stop();
		}
	}
}

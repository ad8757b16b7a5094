/*
 * Converts between JSON text and maps, lists and beans with json-lib. The three to-JSON methods
 * share one static JsonConfig, whose processor writes java.util.Date, java.sql.Date and Timestamp
 * values as formatted text. The two parsing methods use json-lib's default handling without that
 * config.
 */
package com.evberia.report.utils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;
import net.sf.json.JsonConfig;
import net.sf.json.processors.JsonValueProcessor;

/**
 * JSON与Java对象互转（json-lib）
 */
public class JsonUtil {
	private static final JsonConfig config = new JsonConfig();

	static {
		//日期按 yyyy-MM-dd HH:mm:ss 输出
		JsonValueProcessor dateProcessor = new JsonValueProcessor() {
			public Object processArrayValue(Object value, JsonConfig jsonConfig) {
				return format(value);
			}

			public Object processObjectValue(String key, Object value, JsonConfig jsonConfig) {
				return format(value);
			}

			private Object format(Object value) {
				// Makes a new SimpleDateFormat for each value, because its instances are not meant
				// to be shared across threads and this processor is static.
				return value == null ? null : new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format((Date) value);
			}
		};
		config.registerJsonValueProcessor(Date.class, dateProcessor);
		// The same processor covers both java.sql types, so database dates and timestamps come out
		// in the same text form as java.util.Date.
		config.registerJsonValueProcessor(java.sql.Date.class, dateProcessor);
		config.registerJsonValueProcessor(java.sql.Timestamp.class, dateProcessor);
	}

	public static String getJsonString4Map(Map map) {
		return JSONObject.fromObject(map, config).toString();
	}

	public static String getJsonString4List(List list) {
		return JSONArray.fromObject(list, config).toString();
	}

	public static String getJsonString4JavaPOJO(Object bean) {
		return JSONObject.fromObject(bean, config).toString();
	}

	public static Map getMap4Json(String json) {
		// Copies only the top-level keys. Nested objects and arrays stay as json-lib JSONObject
		// and JSONArray values.
		JSONObject jsonObject = JSONObject.fromObject(json);
		Map<String, Object> map = new HashMap<String, Object>();
		for (Iterator it = jsonObject.keys(); it.hasNext();) {
			String key = (String) it.next();
			map.put(key, jsonObject.get(key));
		}
		return map;
	}

	public static List getList4Json(String jsonArray, Class pojoClass) {
		JSONArray array = JSONArray.fromObject(jsonArray);
		List list = new ArrayList();
		for (int i = 0; i < array.size(); i++) {
			// Every array element must be a JSON object; getJSONObject fails on any other element
			// type.
			list.add(JSONObject.toBean(array.getJSONObject(i), pojoClass));
		}
		return list;
	}
}

/*
 * Top-level holder for a map chart's JSON: one map-attributes object and a list of per-region
 * entries, whose property names match the keys map and data.
 */
package com.evberia.fushionmap.model;

import java.util.List;

/**
 * 功能描述：FusionMaps地图的json数据，结构类似于：
 * {"map":{"borderColor":"","fillColor":""…},"data":[{"id":"CN.AH","value":""…}…]}
 */
public class FushionmapJson {
	private MapAttr map;			/* 地图属性 */
	private List<MapEntity> data;	/* 各区域数据 */

	public MapAttr getMap() {
		return map;
	}
	public void setMap(MapAttr map) {
		this.map = map;
	}
	public List<MapEntity> getData() {
		return data;
	}
	public void setData(List<MapEntity> data) {
		this.data = data;
	}
}

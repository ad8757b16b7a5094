/*
 * Pairs one map-attribute object with a list of region entries for the chart JSON.
 */
package com.evberia.myanalysis.model.fusionmap;

import java.util.List;

/**
 * 功能描述：FusionMaps地图的json数据，同 com.evberia.fushionmap.model.FushionmapJson，地图属性用本包的Map
 */
public class FushionmapJson {
	private Map map;				/* 地图属性 */
	private List<MapEntity> data;	/* 各区域数据 */

	/**
	 * Map here is this package's class; java.util.Map is not imported, and a single-type import of
	 * it would take over this name.
	 */
	public Map getMap() {
		return map;
	}
	public void setMap(Map map) {
		this.map = map;
	}
	public List<MapEntity> getData() {
		return data;
	}
	public void setData(List<MapEntity> data) {
		this.data = data;
	}
}

/*
 * Groups a map's display options, its data entity and its markers into one object. Only map and
 * markers have accessors here, and data has neither a getter nor a setter.
 */
package com.evberia.myanalysis.model.fusionmap;

public class MapData {

	private Map map;

	private MapEntity data;

	private Markers markers;

	public Map getMap() {
		return map;
	}

	public void setMap(Map map) {
		this.map = map;
	}

	public Markers getMarkers() {
		return markers;
	}

	public void setMarkers(Markers markers) {
		this.markers = markers;
	}

}

package com.evberia.fushionmap.model;

/**
 * 功能描述：FusionMaps没有抽象于特定的源代码。源代码的数据从XML结构的格式。
 * 使用ColorRange属性地图和Markers元素来描述映射相关的信息。
 *结构类似于：
 * <map borderColor="" fillColor="" …>
{ "@id":"IN", "@value":"75.77KM" }
{ "@id":"TN", "@value":"35.72KM" }

</map>
<markers>
{ "@id":"Ariyalu(UR)", "@x":"355", "@y":"293", "@radius":"8", "@showLabel":"1", "@label":"E1", "@fillColor":"#438943", "@labelPosition":"top" 
{ "@id":"Ullagaram(UY)", "@x":"353", "@y":"315", "@row":"2","@label":"E2", "@fillColor":"#438943", "@showLabel":"0" }
</markers>

<style>……</style>
</chart>
 */
public class MapData {
	/**
	 * Map-wide attributes, which fill the map element in the example structure above.
	 */
	private MapAttr map;
	private MapEntity data;
	/**
	 * Marker entries, corresponding to the markers element in the example above.
	 */
	private Markers markers;
	
	public MapAttr getMap() {
		return map;
	}
	public void setMap(MapAttr map) {
		this.map = map;
	}
	
	public Markers getMarkers() {
		return markers;
	}
	public void setMarkers(Markers markers) {
		this.markers = markers;
	}
}

/*
 * A standalone main that builds a Map with one border colour and a one-entry MapEntity list, wraps
 * both in FushionmapJson, and prints the JSON string from JsonUtil.
 */
package com.evberia.myanalysis.model.fusionmap;

import com.evberia.report.utils.JsonUtil;

import java.util.ArrayList;
import java.util.List;

public class Test {

    public static void main(String[] args) {
    	
    	Map map = new Map();
    	map.setBorderColor("aaaaaaaaaaaaaaaa");
    	
    	List<MapEntity> list = new ArrayList<MapEntity>();
    	
    	MapEntity mapAh = new MapEntity();
    	mapAh.setId("Ah");
    	mapAh.setValue("aaaaaaaaaaaaa");
    	list.add(mapAh);
    	
    	FushionmapJson fusmap = new FushionmapJson();
    	fusmap.setMap(map);
    	fusmap.setData(list);
    	
    	// Output goes only to standard output; nothing is returned or stored.
    	System.out.println(JsonUtil.getJsonString4JavaPOJO(fusmap));

    }

}

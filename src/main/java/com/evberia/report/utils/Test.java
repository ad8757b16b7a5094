/*
 * Reshapes maps of metrics into one map per entry, with the key under "kpiName" and the value
 * under "kpiValue". Here one map with three entries becomes three maps, in HashMap iteration
 * order.
 */
package com.evberia.report.utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Test {

	public static void main(String[] args)  {
		List<Map<String,Object>> list = new ArrayList<Map<String,Object>>();
		Map<String,Object> map = new HashMap<String,Object>();
		map.put("cpu1", 5);
		map.put("cpu5", 10);
		map.put("mem", 20);
		list.add(map);
		List<Map<String,Object>> finalList = new ArrayList<Map<String,Object>>();
		for(Map<String,Object> map2:list){
			Set keySet = map2.keySet();
			Iterator it = keySet.iterator();
			while(it.hasNext()){
				// A fresh map for each entry keeps every output row separate.
				Map<String,Object> mapfinal = new HashMap<String,Object>();
				Object key = it.next();
				mapfinal.put("kpiName", key);
				mapfinal.put("kpiValue", map2.get(key));
				finalList.add(mapfinal);
			}
			
		}
		
		
		
	}
}

/*
 * Builds the JSON for a province alarm map: one fixed border and fill color for the whole map,
 * plus one MapEntity per LinkMapDao row, kept in DAO order, each with a prefixed id, the alarm
 * count as its value, a color picked by that count and a link.
 */
package com.evberia.fushionmap.service;

import com.evberia.fushionmap.dao.LinkMapDao;
import com.evberia.fushionmap.model.FushionmapJson;
import com.evberia.fushionmap.model.MapAttr;
import com.evberia.fushionmap.model.MapEntity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class LinkMapService {
	@Autowired
	private  LinkMapDao linkMapDao;

	public FushionmapJson findMapData(){
		MapAttr mapA = new MapAttr();
		MapEntity mapEnt;
		List<MapEntity> list = new ArrayList<MapEntity>();
		mapA.setBorderColor("22aa88");
		mapA.setFillColor("2fffff");
		int colorVal = 0;
		List<Map<String,Object>> mapDataList = linkMapDao.findMapData();
		for (Iterator iterator_c = mapDataList.iterator(); iterator_c
		.hasNext();) {
			Map<String,Object> mapData = (Map<String,Object>)iterator_c.next();
			mapEnt = new MapEntity();
			// Each row must hold "provinceid" as a String, so "11" becomes the id "CN.11".
			mapEnt.setId("CN."+(String)mapData.get("provinceid"));
			mapEnt.setValue(mapData.get("alarmnum").toString());		
			// The count is parsed from its text, so a missing or non-integer alarmnum throws and
			// the whole call fails with no result.
			colorVal = Integer.parseInt(mapData.get("alarmnum").toString());
			// provinces with more than 300 alarms are drawn in red
			if(colorVal>300){
				mapEnt.setColor("f11111");
				mapEnt.setLink("n-linkMapAction!kk.action?parm=FCMap_China2.swf");
			}else{
				// The test is strict: a count of 300 gets this color and 301 gets the red one. The
				// link is the same in both branches.
				mapEnt.setColor("311ff1");
				mapEnt.setLink("n-linkMapAction!kk.action?parm=FCMap_China2.swf");
			}
			
			list.add(mapEnt);	
		}
		FushionmapJson fusmap = new FushionmapJson();
		fusmap.setMap(mapA);
		fusmap.setData(list);
		return fusmap;
	}
}

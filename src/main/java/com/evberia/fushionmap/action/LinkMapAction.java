/*
 * Backs the province map page: kk only returns the linkProvice result name, while findMapData
 * fetches a FushionmapJson from LinkMapService, serializes it to JSON and writes it to the servlet
 * response.
 */
package com.evberia.fushionmap.action;

import com.evberia.fushionmap.model.FushionmapJson;
import com.evberia.fushionmap.service.LinkMapService;
import com.evberia.report.action.BaseAction;
import com.evberia.report.utils.JsonUtil;
import com.evberia.report.utils.ResponseUtil;

import java.io.IOException;

import javax.servlet.http.HttpServletResponse;

import org.apache.struts2.ServletActionContext;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Controller;

@Controller
@Scope(value="prototype")

public class LinkMapAction extends BaseAction{
	@Autowired
	private LinkMapService linkMapService;
	
	public String kk(){
		return "linkProvice";
	}

	private String parm;
	
	public String findMapData(){
		//获取地图每省的警单数
		FushionmapJson fusmap=linkMapService.findMapData();
		//转成json字符串
		String jsonString = JsonUtil.getJsonString4JavaPOJO(fusmap);
		//加入到response返回到浏览器
		HttpServletResponse response=ServletActionContext.getResponse();
		// An IOException while writing is printed and swallowed, so the method still returns null
		// and Struts renders no result view.
		try {
			ResponseUtil.writeOutJson(response, jsonString);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
		
	}
	
	public String getParm() {
		return parm;
	}

	public void setParm(String parm) {
		this.parm = parm;
	}
}

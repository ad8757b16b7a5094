/*
 * Builds a three-level tree of topics, themes and KPIs and writes it as JSON. tree asks
 * CthemeService for every topic, then for each topic's themes, then for each theme's KPIs. It
 * assembles nested maps with id, text, state, children and attributes keys and wraps them under
 * one fixed root node. The list fields hold intermediate results between these service calls and
 * are overwritten on every call to tree.
 */
package com.evberia.analysis.ctheme.action;

import com.evberia.analysis.ctheme.service.CthemeKpi;
import com.evberia.analysis.ctheme.service.CthemeService;
import com.evberia.report.utils.JsonUtil;
import com.evberia.report.utils.ResponseUtil;
import com.opensymphony.xwork2.ActionSupport;
import com.opensymphony.xwork2.ModelDriven;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletResponse;

import org.apache.struts2.ServletActionContext;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;

@Controller
public class CthemeKpiAction extends ActionSupport implements ModelDriven<CthemeKpi> {
	@Autowired
	private CthemeService themeservice;
	private List<CthemeKpi> themelist;
	private List<CthemeKpi> kpilist;
	private List<CthemeKpi> kpilist1;
	private List<String> kpilist2;
	private List<CthemeKpi> topiclist;
	private List<Map<String, Object>> itemlist;
	private List<Map<String, Object>> itemlist3;
	
	
	/**
	 * A node's state is "open" when it has no children and "closed" otherwise. The "feilei"
	 * attribute marks the level: "zhutishu" for the root, "zhuanti" for topics, "zhuti" for themes
	 * and "zhibiao" for KPIs. Returns null because the JSON is written directly.
	 */
	public String tree() throws Exception{
		 itemlist3 = new ArrayList<Map<String, Object>>();
		 topiclist = themeservice.selectctopic();
         // Each topic starts a fresh itemlist, so its themes are kept apart from other topics.
         for (int n = 0; n < topiclist.size(); n++) {
             // 循环生成tree树
             itemlist = new ArrayList<Map<String, Object>>();
             Map<String, Object> item3 = new HashMap<String, Object>();
             item3.put("id", topiclist.get(n).getTopicid());
             item3.put("text", topiclist.get(n).getTopicname());
             themelist = themeservice.findtheme(topiclist.get(n).getTopicid());
            // A topic without themes gets state "open" and an empty children list.
            if (themelist.size() != 0) {
            	kpilist = themeservice.findkpi(themelist.get(0).getTid());
			for (int i = 0; i < themelist.size(); i++) {
				String states1 ="closed";
				Map<String, Object> item = new HashMap<String, Object>();
				item.put("id", themelist.get(i).getTid());
				item.put("text", themelist.get(i).getTname());
				kpilist = themeservice.findkpi(themelist.get(i).getTid());
					if(kpilist.size()==0){
							states1="open";
						}
						List<Map<String,Object>> childrenlist = new ArrayList<Map<String, Object>>();
						StringBuffer kpiidsl = new StringBuffer();
						StringBuffer kpiidslcn = new StringBuffer();
						// kpiidsl and kpiidslcn join the KPI ids and Chinese names with commas,
						// skipping the separator after the last entry. For ids 11, 12 and 13,
						// kpiidsl becomes "11,12,13"; with no KPIs both stay empty.
						for (int j = 0; j < kpilist.size(); j++) {
							Map<String,Object> itemchildren = new HashMap<String, Object>();
							itemchildren.put("id", kpilist.get(j).getKpiid());
							if(j == kpilist.size()-1){
								kpiidsl.append(kpilist.get(j).getKpiid());
							}else{
								kpiidsl.append(kpilist.get(j).getKpiid()+",");
							}
							
							if(j == kpilist.size()-1){
								kpiidslcn.append(kpilist.get(j).getKpinamecn());
							}else{
								kpiidslcn.append(kpilist.get(j).getKpinamecn()+",");
							}
							itemchildren.put("text", kpilist.get(j).getKpinamecn());
							Map<String, Object> item6 = new HashMap<String, Object>();
							
							// Each KPI leaf records its parent theme id as kpitype.
							item6.put("kpitype", themelist.get(i).getTid());
							item6.put("feilei", "zhibiao");
							itemchildren.put("attributes", item6);
							
							childrenlist.add(itemchildren);
						}
						item.put("children", childrenlist);
						item.put("state", states1);// open,closed
						item.put("kpitype", themelist.get(i).getTid());
						Map<String, Object> item7 = new HashMap<String, Object>();
						item7.put("feilei", "zhuti");
						item7.put("kpiidsl", kpiidsl.toString());
						item7.put("kpiidslcn", kpiidslcn.toString());
						item.put("attributes", item7);
						itemlist.add(item);
					}
					item3.put("state", "closed");// open,closed
				}else{
					item3.put("state", "open");// open,closed
				}
				Map<String, Object> item8 = new HashMap<String, Object>();
				item8.put("feilei", "zhuanti");
				item3.put("attributes",item8);
				item3.put("children", itemlist);
				itemlist3.add(item3);
			}
			// The whole forest hangs under a single root with the fixed id "ct001". The output is
			// a one-element JSON array holding that root.
			Map<String, Object> item2 = new HashMap<String, Object>();
			ArrayList<Map<String, Object>> itemsList2 = new ArrayList<Map<String, Object>>();
			item2.put("id", "ct001");
			item2.put("text", "主题树");
			item2.put("children", itemlist3);
			item2.put("state", "closed");// open,closed
			Map<String, Object> item5 = new HashMap<String, Object>();
			item5.put("feilei", "zhutishu");
			item2.put("attributes", item5);
			itemsList2.add(item2);
			
			String kpiJson = JsonUtil.getJsonString4List(itemsList2);
			HttpServletResponse response = ServletActionContext.getResponse();
			try {
				ResponseUtil.writeOutJson(response, kpiJson);
			} catch (IOException e) {
				e.printStackTrace();
			}
			return null;
	}
	
	/**
	 * Only selects the "theme" result view.
	 */
	public String theme(){
		
		return "theme";
	}

	@Override
	public CthemeKpi getModel() { 
		return null;
	}
	
}

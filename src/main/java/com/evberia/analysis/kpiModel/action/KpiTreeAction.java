/*
 * Builds JSON for tree and drop-down widgets from KpiTreeService queries. In that JSON each node
 * is a map with text, state and children keys. tree lists every KPI type with its KPI names under
 * one root node, and tree1 does the same narrowed by space, time and name filters. combox and
 * combox1 return id/text lists of space and time dimension codes. treeselect reads the three
 * filters from request parameters and passes them to tree1, which writes the response. Each of
 * these methods writes its JSON itself and returns null, and the list fields are overwritten on
 * every call.
 */
package com.evberia.analysis.kpiModel.action;

import com.evberia.analysis.kpiModel.service.KpiTreeService;
import com.evberia.analysis.kpiModel.service.kpiModel;
import com.evberia.report.utils.JsonUtil;
import com.evberia.report.utils.ResponseUtil;
import com.opensymphony.xwork2.ActionSupport;
import com.opensymphony.xwork2.ModelDriven;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts2.ServletActionContext;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;

@Controller
public class KpiTreeAction extends ActionSupport implements ModelDriven<kpiModel>{
	@Autowired
	private KpiTreeService kpitreeservice;
	
	private List<kpiModel> kpiList;
	//指标名称		
	private List<kpiModel> kpiList1;
	//第二个权限选择					
	private List<kpiModel> kpiList2;
	//空间维度	
	private List<kpiModel> spacelist;
	//时间维度	
	private List<kpiModel> timelist;
	
	//树的维度组成
	private List<Map<String,Object>> itemsList;
	private List<Map<String,Object>> itemsList1;
	private List<Map<String,Object>> itemsList2;

	public List<kpiModel> getKpiList() {
		return kpiList;
	}
	public void setKpiList(List<kpiModel> kpiList) {
		this.kpiList = kpiList;
	}
	
	//权限选择树
	public String tree() throws Exception{	
		System.out.println("开始");
	    	// Reset on every call so the tree holds only nodes from this call's query.
	    	itemsList = new ArrayList<Map<String,Object>>();
	    	kpiList = kpitreeservice.findKpiType();
 	    	//将kpiList查出来的数据放进一个一维数组list
			List<String> list =new ArrayList<String>();
			for(int i=0;i<kpiList.size();i++)//将kpiList查出来的数据放进一个一维数组list
			{
				// Only the type value of each row is kept, and each type becomes one top-level
				// node in query order.
				list.add(kpiList.get(i).getKpitype());
			}
			
			//根据list的类型去循环查询指标名称，放进itemsList里面
			//每个节点用<String,Object>的map放(text，state，children)
			for(int i=0;i<list.size();i++)
				{
					Map<String,Object> item =new HashMap<String,Object>();//一般
					item.put("text", list.get(i));
					List<Map<String,Object>>childrenlist=new ArrayList<Map<String, Object>>();//复杂
					// One extra service query runs per type, so a tree with N types costs N+1
					// queries.
					kpiList1 = kpitreeservice.findKpiName(list.get(i));
					for(int j=0;j<kpiList1.size();j++)
					{
						Map<String,Object> itemchildren =new HashMap<String,Object>();
								itemchildren.put("text", kpiList1.get(j).getKpiname());
								childrenlist.add(itemchildren);
					}
					// A type whose value is "2" gets a null children entry in place of its name
					// list, so its names are queried but not sent. For example, types ["1","2"]
					// give node 1 with its names and node 2 with children null.
					if(list.get(i).equals("2")){
						childrenlist=null;
					}
					item.put("children",childrenlist);
					item.put("state","open");
					itemsList.add(item);
			
				}
			
			//将数据放进根节点"目录树"下，生成标准json格式
			Map<String,Object> item2 =new HashMap<String,Object>();
			// The type nodes are wrapped under a single root, so the JSON is a one-element array
			// whose only item holds every type as its children.
			itemsList2 = new ArrayList<Map<String,Object>>();
			item2.put("text", "目录树");
			item2.put("children", itemsList);
			item2.put("state","open");
			itemsList2.add(item2);
			
			System.out.println(kpiList.size());
			System.out.println("结束");
			String kpiJson=JsonUtil .getJsonString4List(itemsList2);
			HttpServletResponse response = ServletActionContext.getResponse();
			try {
				ResponseUtil.writeOutJson(response, kpiJson);
			} catch (IOException e) {
				e.printStackTrace();
			}
			
		// Null means Struts renders no view; the JSON is already in the response.
		return null;
		
	}
	
	//权限选择树
		public String tree1(String space,String time,String kpiname) throws Exception{	
			System.out.println("开始");
		    	itemsList = new ArrayList<Map<String,Object>>();
		    	// The type list uses all three filters, but each per-type name lookup gets only
		    	// the type and kpiname, not space or time.
		    	kpiList = kpitreeservice.findKpiType1(space,time,kpiname);
	 	    	//将kpiList查出来的数据放进一个一维数组list
				List<String> list =new ArrayList<String>();
				for(int i=0;i<kpiList.size();i++)//将kpiList查出来的数据放进一个一维数组list
				{
					list.add(kpiList.get(i).getKpitype());
				}
				
				//根据list的类型去循环查询指标名称，放进itemsList里面
				//每个节点用<String,Object>的map放(text，state，children)
				for(int i=0;i<list.size();i++)
					{
					
						// Type nodes here start closed, unlike in tree where they are open; the
						// root node stays open in both.
						String states1 = "closed";//节点默认关闭
						Map<String,Object> item =new HashMap<String,Object>();//一般
						item.put("text", list.get(i));
						List<Map<String,Object>>childrenlist=new ArrayList<Map<String, Object>>();//复杂
						System.out.println(list.get(i));
							kpiList1 = kpitreeservice.findKpiName1(list.get(i),kpiname);
						
						for(int j=0;j<kpiList1.size();j++)
						{
								Map<String,Object> itemchildren =new HashMap<String,Object>();
								itemchildren.put("text", kpiList1.get(j).getKpiname());
								childrenlist.add(itemchildren);

						}
							item.put("children",childrenlist);
							item.put("state",states1);
							itemsList.add(item);
						
				
					}
				
				//将数据放进根节点"目录树"下，生成标准json格式
				Map<String,Object> item2 =new HashMap<String,Object>();
				itemsList2 = new ArrayList<Map<String,Object>>();
				item2.put("text", "目录树");
				item2.put("children", itemsList);
				item2.put("state","open");
				itemsList2.add(item2);
				
				System.out.println(kpiList.size());
				System.out.println("结束");
				String kpiJson=JsonUtil .getJsonString4List(itemsList2);
				HttpServletResponse response = ServletActionContext.getResponse();
				try {
					ResponseUtil.writeOutJson(response, kpiJson);
				} catch (IOException e) {
					e.printStackTrace();
				}
				
			return null;
			
		}
	
	/**
	 * getModel returns null, so no model object is used for ModelDriven parameter binding; this
	 * field is reachable only through its getter and setter.
	 */
	private kpiModel kpimodel=new kpiModel();
	@Override
	public kpiModel getModel() {
		return null;
	}
	public kpiModel getKpimodel() {
		return kpimodel;
	}
	public void setKpimodel(kpiModel kpimodel) {
		this.kpimodel = kpimodel;
	}
	private String id;
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	//查询空间地区fillcombox下拉框
	public String combox() throws Exception{	
		System.out.println("combox开始");
			spacelist=kpitreeservice.findspace();
			//最后查询指标的部分使用一个list<Map<String, Object>>放查询得到的值
			List<Map<String,Object>> itemsList1 =new ArrayList<Map<String,Object>>();
			for(int i=0;i<spacelist.size();i++)
			{
				Map<String,Object> map =new HashMap<String,Object>();
					// The space code is used as both id and text, so the drop-down shows codes
					// rather than names; for example, code 0101 gives {id:0101, text:0101}.
					map.put("id", spacelist.get(i).getSpacedimen());
					map.put("text", spacelist.get(i).getSpacedimen());
					itemsList1.add(map);
			}		
			//空间名称json生成
			String kpiJson1=JsonUtil .getJsonString4List(itemsList1);
			HttpServletResponse response = ServletActionContext.getResponse();
			try {
				ResponseUtil.writeOutJson(response, kpiJson1);
			} catch (IOException e) {
				e.printStackTrace();
			}
		return null;
		
	}
	
	//查询时间地区fillcombox下拉框
	public String combox1() throws Exception{	
		
			timelist=kpitreeservice.findtime();
			//最后查询指标的部分使用一个list<Map<String, Object>>放查询得到的值
			List<Map<String,Object>> itemsList2 =new ArrayList<Map<String,Object>>();
			for(int i=0;i<timelist.size();i++)
			{
				Map<String,Object> map =new HashMap<String,Object>();
					map.put("id", timelist.get(i).getTimedimen());
					map.put("text", timelist.get(i).getTimedimen());
					itemsList2.add(map);
			}		
			//时间名称json生成
			String kpiJson1=JsonUtil .getJsonString4List(itemsList2);
			HttpServletResponse response = ServletActionContext.getResponse();
			try {
				ResponseUtil.writeOutJson(response, kpiJson1);
			} catch (IOException e) {
				e.printStackTrace();
			}
		return null;
		
	}
	
	public String treeselect() throws Exception {
	
		HttpServletRequest request=ServletActionContext.getRequest();
		// A missing parameter comes through as null and is passed on to the service unchanged.
		String space= request.getParameter("space");
		String time= request.getParameter("time");
		String kpiname= request.getParameter("kpiname");
		System.out.println(kpiname);
		System.out.println(space);
		System.out.println(time);
		// The filtered type query runs once here only for its logged size; tree1 then runs the
		// same query again and builds the response from that second result.
		kpiList2 = kpitreeservice.findKpiType1(space,time,kpiname);
		System.out.println("kpiList2的大小为"+kpiList2.size());
		tree1(space,time,kpiname);
		return null;
	}

}

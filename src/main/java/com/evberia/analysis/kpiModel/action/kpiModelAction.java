/*
 * Serves KPI records and their dimensions as JSON. findAll returns one page of KPIs with a total
 * count, insert, update and delete change a record, and find, findByname and findSpacedimen return
 * filtered lists. tree returns a two-level type/KPI tree. kpiDimen and dimen read a KPI's
 * comma-separated dimension codes and names and pair them into id/name lists through repeat.
 * getModel hands Struts the kpimodel instance, which carries the filters and record fields passed
 * to the service. Most methods write JSON and return null, while dimen, west and layout return
 * result names for a view.
 */
package com.evberia.analysis.kpiModel.action;

import atg.taglib.json.util.JSONObject;

import com.evberia.analysis.kpiModel.service.Csys;
import com.evberia.analysis.kpiModel.service.kpiModel;
import com.evberia.analysis.kpiModel.service.kpiService;
import com.evberia.report.utils.JsonUtil;
import com.evberia.report.utils.ResponseUtil;
import com.opensymphony.xwork2.ActionContext;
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
import org.apache.struts2.StrutsStatics;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;

@Controller
public class kpiModelAction extends ActionSupport implements ModelDriven<kpiModel>{

	@Autowired
	private kpiService kpiservice;
	private List<kpiModel> kpiList;
	/**
	 * Created once per action instance and returned by getModel, so this is the object that
	 * request parameters are bound to.
	 */
	private kpiModel kpimodel=new kpiModel();
	public List<kpiModel> getKpiList() {
		return kpiList;
	}
	public void setKpiList(List<kpiModel> kpiList) {
		this.kpiList = kpiList;
	}
	public String getKpiid() {
		return kpiid;
	}
	public void setKpiid(String kpiiid) {
		this.kpiid = kpiiid;
	}

	private String kpiid;
	private int page;
	private int rows;
	
	private List<Csys> csysTime;
	private List<Csys> csysSpace;
	private List<Csys> csysBuss;

	private String id;
	
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getFlag() {
		return flag;
	}
	public void setFlag(String flag) {
		this.flag = flag;
	}
	public List<Csys> getCsysTime() {
		return csysTime;
	}
	public void setCsysTime(List<Csys> csysTime) {
		this.csysTime = csysTime;
	}
	public List<Csys> getCsysSpace() {
		return csysSpace;
	}
	public void setCsysSpace(List<Csys> csysSpace) {
		this.csysSpace = csysSpace;
	}
	public List<Csys> getCsysBuss() {
		return csysBuss;
	}
	public void setCsysBuss(List<Csys> csysBuss) {
		this.csysBuss = csysBuss;
	}

	public String findAll() throws Exception{
		// page and rows are passed straight to the service and stay 0 when the request does not
		// set them.
		kpiList=kpiservice.findAll(kpimodel,page,rows);
		int count=0;
		if(kpimodel.getSpacedimen()!=null){
			count=kpiservice.countF(kpimodel);
		}else{
			count=kpiservice.countF(kpimodel);
		}
		Map<String,Object> map=new HashMap<String,Object>();
		// The total/rows pair lets a paged grid show one page while knowing the full count, for
		// example {total: 42, rows: [10 items]}.
		map.put("total", count);
		map.put("rows", kpiList);
		String dataStr = JsonUtil.getJsonString4Map(map);

		HttpServletResponse response=ServletActionContext.getResponse();
		ResponseUtil.writeOutJson(response, dataStr);
		return null;
	}
	public String insert() throws Exception{
		kpiservice.insert(kpimodel);
		JSONObject json = new JSONObject(); 
		json.put("success", "修改信息成功!");
		HttpServletResponse response=ServletActionContext.getResponse();
		ResponseUtil.writeOutJson(response, json.toString());
		return null;
	}
	public String delete() throws Exception{
		// Nothing is written to the response, so the client receives an empty body.
		kpiservice.delete(kpimodel.getKpiid());
		return null;
	}
	public String update() throws Exception{
		kpiservice.update(kpimodel);
		JSONObject json = new JSONObject();
		json.put("success", "修改信息成功!");
		HttpServletResponse response=ServletActionContext.getResponse();
		ResponseUtil.writeOutJson(response, json.toString());
		return null;
	}
	
	
	public String find() throws Exception{
		kpiList=kpiservice.find(kpimodel);
		String kpiJson=JsonUtil .getJsonString4List(kpiList);
		HttpServletResponse response= ServletActionContext.getResponse();
		try {
			ResponseUtil.writeOutJson(response, kpiJson);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}
	public String findByname() throws Exception{
		kpiList=kpiservice.findByname(kpimodel);
		String kpiJson=JsonUtil .getJsonString4List(kpiList);
		HttpServletResponse response= ServletActionContext.getResponse();
		try {
			ResponseUtil.writeOutJson(response, kpiJson);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}
	public String findSpacedimen(){
		List<kpiModel> list=new ArrayList<>();
		list=kpiservice.findSpacedimen(kpimodel.getSpacedimen());
		String kpiJson=JsonUtil .getJsonString4List(list);
		HttpServletResponse response= ServletActionContext.getResponse();
		try {
			ResponseUtil.writeOutJson(response, kpiJson);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
		
	}
	
	public String kpiDimen() {
		String kpiid = getParameter("kpiid");
		List listDimen = new ArrayList();
		// findByDimen fills listDimen in place; its return value is that same list.
		findByDimen(kpiid, listDimen);
		String kpiJson=JsonUtil .getJsonString4List(listDimen);
		HttpServletResponse response= ServletActionContext.getResponse();
		try {
			ResponseUtil.writeOutJson(response, kpiJson);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	private List findByDimen(String kpiid, List listDimen) {
		Map<String, Object> dimenSion = kpiservice.queryDimen(kpiid);
		// For a KPI with no dimension row the list stays empty. Otherwise it gets exactly three
		// entries in the order space, business, time, with null at the position of any dimension
		// that has no codes.
		if(dimenSion != null && !dimenSion.isEmpty()){
		    Object spacedimen = dimenSion.get("spacedimen");
		    Object spacename = dimenSion.get("spacename");
		    // The result is also stored in csysSpace, so after the call the getters expose this
		    // KPI's dimensions.
		    csysSpace = repeat(spacedimen, spacename);
		    if(csysSpace != null && !csysSpace.isEmpty()){
		    	listDimen.add(csysSpace);
		    }else{
		    	listDimen.add(null);
		    }
		    
			Object bussdimen = dimenSion.get("bussdimen");
			Object bussname = dimenSion.get("bussname");
			csysBuss = repeat(bussdimen, bussname);
			if(csysBuss != null && !csysBuss.isEmpty()){
				listDimen.add(csysBuss);
			}else{
				listDimen.add(null);
			}
			
			
			Object timedimen = dimenSion.get("timedimen");
			Object timename = dimenSion.get("timename");
			csysTime = repeat(timedimen, timename);
			if(csysTime != null && !csysTime.isEmpty()){
				listDimen.add(csysTime);
			}else{
				listDimen.add(null);
			}
		}
		return listDimen;
	}
	
	private String flag;
	public String dimen(){
		String kpiid = getParameter("kpiid");
		List list = new ArrayList();
		findByDimen(kpiid, list);
		// dimen builds the list only for its effect on the csys fields, which the "dimen" view
		// reads through the getters along with flag "1" from the request.
		flag="1";
		getRequest().setAttribute("flag", flag);
		return "dimen";
	}
	
	private List repeat(Object dimen, Object name) {
		if(dimen != null && name != null){
			List list = new ArrayList();
			// Codes and names pair by position: dimen "S1,S2" and name "North,South" give
			// [{id:S1,name:North},{id:S2,name:South}]. The name string must split into at least as
			// many parts as the code string, or the loop throws ArrayIndexOutOfBoundsException.
			String[] dimenArr = dimen.toString().split(",");
			String[] nameArr = name.toString().split(",");
			for(int i=0; i<dimenArr.length; i++){
				Map map = new HashMap();
				map.put("id", dimenArr[i]);
				map.put("name", nameArr[i]);
				list.add(map);
			}
			return list;
		}
		// Returns null if either column is null, which findByDimen turns into a null entry in its
		// list.
		return null;
	}
	
	public String tree() {
		List list = new ArrayList();
		Map mapid = new HashMap();
		List list1 = new ArrayList();
		// With no id, the call returns one root node whose children are the KPI types, each closed
		// with children null. A call with a type's kpitype as id returns that type's KPIs as leaf
		// nodes.
		if(id == null){
			List<Map<String, Object>> tree = kpiservice.findAllTree(id);
			if(tree != null && !tree.isEmpty()){
				for(int i=0;i<tree.size();i++){
					Map map1 = new HashMap();
					Map<String, Object> map = tree.get(i);
					map1.put("id", map.get("kpitype"));
					map1.put("text", map.get("ktname"));
					map1.put("state", "closed");
					map1.put("children", null);
					list1.add(map1);
				}
			}
			mapid.put("children", list1);
			mapid.put("id", "1");
			mapid.put("text", "指标树");
			mapid.put("state", "closed");
			list.add(mapid);
		}else{
			List<Map<String, Object>> tree = kpiservice.findAllTree(id);
			if(tree != null && !tree.isEmpty()){
				for(int i=0;i<tree.size();i++){
					Map<String, Object> map = tree.get(i);
					Map map1 = new HashMap();
					// Leaf nodes carry only id and text, with no state or children.
					map1.put("id", map.get("kpiid"));
					map1.put("text", map.get("kpinamecn"));
					list.add(map1);
				}
			}
		}
		String kpiJson=JsonUtil .getJsonString4List(list);
		HttpServletResponse response= ServletActionContext.getResponse();
		try {
			ResponseUtil.writeOutJson(response, kpiJson);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	public String west(){
		return "west";
	}
	
	public String layout(){
		return "layout";
	}
	
	public String getParameter(String name){
		// Reads from the current request through the Struts ActionContext and returns null when
		// the parameter is absent.
		return ((HttpServletRequest)ActionContext.getContext().get(StrutsStatics.HTTP_REQUEST)).getParameter(name);
	}
	
	public HttpServletRequest getRequest(){
		return (HttpServletRequest)ActionContext.getContext().get(StrutsStatics.HTTP_REQUEST);
	}
	
	@Override
	public kpiModel getModel() {
		return kpimodel;
	}

	public int getPage() {
		return page;
	}
	public void setPage(int page) {
		this.page = page;
	}
	public int getRows() {
		return rows;
	}
	public void setRows(int rows) {
		this.rows = rows;
	}
	public String getSpacedimen() {
		return spacedimen;
	}
	public void setSpacedimen(String spacedimen) {
		this.spacedimen = spacedimen;
	}
	private String spacedimen;
}

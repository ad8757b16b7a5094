/*
 * Struts2 action that edits a report's chart definitions and builds chart data for display. To
 * edit, execute and newGraph prepare a blank graph, addCond and delCond grow or shrink the Y-axis
 * row list, modifyGraph loads a stored graph with its Y-axis rows, and save validates and stores
 * both. findGraph reads every graph configured for rptCode, queries its X and Y columns through
 * RptGraphService, and turns each graph into a map of series, labels and sizes in listMap for the
 * "graph" result. Calls share state through fields filled by the setters, mainly rptCode, graphId,
 * graph, yzList and action.
 */
package com.evberia.report.action;

import com.evberia.report.model.Highcharts;
import com.evberia.report.model.PieHighchat;
import com.evberia.report.model.RptField;
import com.evberia.report.model.RptGraph;
import com.evberia.report.model.RptGraphPK;
import com.evberia.report.model.RptGraphYz;
import com.evberia.report.model.RptGraphYzPK;
import com.evberia.report.service.RptFieldService;
import com.evberia.report.service.RptGraphService;
import com.evberia.report.service.RptGraphYzService;
import com.evberia.report.util.Methods;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts2.ServletActionContext;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Controller;

@Controller()
@Scope("prototype")  
public class RptGraphAction extends BaseAction{
	private String rptCode;
	private Long graphId;
	private List<RptGraph> graphList;
	private RptGraph graph;
	private List<RptGraphYz> yzList;
	/**
	 * Zero-based index into yzList of the Y-axis row that delCond removes.
	 */
	private int condId;
	private List<RptField> fieldList;
	private List<RptField> fieldXList ;
	private List<RptField> totalFieldList;
	
	/**
	 * Queries the service on every call and overwrites the field, so a value set through the
	 * setter is not what this getter returns.
	 */
	public List<RptField> getFieldXList() {
		fieldXList = rptFieldService.findXAll(rptCode);
		return fieldXList;
	}

	public void setFieldXList(List<RptField> fieldXList) {
		this.fieldXList = fieldXList;
	}
	/**
	 * 增修标识 0-增加，1-修改
	 */
	private int action = 0;
	
	/**
	 * 图形类型
	 */
	private String graphType;

	/**
	 * Filled by findGraph with one map per displayable graph, or with an error map carrying only
	 * an "error" key.
	 */
	private List<Map> listMap;
	@Autowired
	private RptFieldService rptFieldService;
	@Autowired
	private RptGraphService rptGraphService;
	@Autowired
	private RptGraphYzService rptGraphYzService;
	
	
	public List<Map> getListMap() {
		return listMap;
	}

	public void setListMap(List<Map> listMap) {
		this.listMap = listMap;
	}

	public String getGraphType() {
		return graphType;
	}

	public void setGraphType(String graphType) {
		this.graphType = graphType;
	}

	/**
	 * 转入添加或修改关系映射
	 */
	public String relOk() {
		return INPUT;
	}
	
	public String modifyGraph() {
		RptGraphPK id = new RptGraphPK();
		id.setRptCode(rptCode);
		id.setGraphId(graphId);
		graph = rptGraphService.getById(id);
		yzList = rptGraphYzService.findBy(rptCode, graphId);
		action = 1;
		return INPUT;
	}
	
	public String delGraph() {
		RptGraphPK id = new RptGraphPK();
		id.setRptCode(rptCode);
		id.setGraphId(graphId);
		rptGraphService.removeById(id);
		addActionMessage("删除成功！");
		return INPUT;
	}
	
	/**
	 * Runs every check rather than stopping at the first one, so each missing value adds its own
	 * action error; the result is false if any check fails.
	 */
	private boolean valida() {
		boolean re = true;
		if (Methods.isNull(graph.getGraphName())) {
			addActionError("标题不能为空！");
			re = false;
		}
		if (Methods.isNull(graph.getXName())) {
			addActionError("X轴名称不能为空！");
			re = false;
		}
		if (Methods.isNull(graph.getYName())) {
			addActionError("Y轴名称不能为空！");
			re = false;
		}
		if (Methods.isNull(graph.getXColumn())) {
			addActionError("X轴字段不能为空！");
			re = false;
		}
		List<String> selColList = new ArrayList<String>();
		if (yzList != null) {
			// Graph type "3" is the pie type, per the error text, and it accepts at most one
			// Y-axis row.
			if ("3".equals(graph.getGraphType()) && yzList.size() > 1) {
				addActionError("饼图类型图形只能添加一项Y轴！");
				re = false;
			}
			for (RptGraphYz yz : yzList) {
					selColList.add(yz.getYColumn());
			}
		} else {
			addActionError("Y轴列必须添加至少一项！");
			re = false;
		}
		return re;
	}
	/**
	 * Validation runs before any lookup. With action 0 a new graph is created, and with action 1
	 * the posted graph is updated with the key it already carries.
	 */
	public String save() {
		if (!valida()) {
			return INPUT;
		}		
		Long maxId = rptGraphService.getMaxRptCode(rptCode);
		if (action == 0) {
			// A new graph is refused once getMaxRptCode for this report returns 4 or more.
			if(maxId >= 4) {
				addActionMessage("保存失败:报表只能保存4种");
				return INPUT;
			}
			maxId = rptGraphService.getMaxId(rptCode);
			// The new graphId is one above the current maximum, or 1 when there is none; for
			// example, a maximum of 3 gives graphId 4.
			if (maxId == null || maxId == 0L) {
				maxId = 1L;
			} else {
				maxId++;
			}
			RptGraphPK id = new RptGraphPK();
			id.setRptCode(rptCode);
			id.setGraphId(maxId);
			graph.setId(id);
			rptGraphService.save(graph);
		} else {
			// On update, the report code is always taken from the request field, not from the
			// posted key.
			graph.getId().setRptCode(rptCode);
			rptGraphService.update(graph);
		}
		
		// Y-axis rows are renumbered 1..n in list order on every save, so the ids stay contiguous
		// after delCond; three rows get yId 1, 2 and 3.
		long seq = 1;
		for (RptGraphYz yz : yzList) {
			RptGraphYzPK pk = new RptGraphYzPK();
			pk.setRptCode(rptCode);
			pk.setGraphId(graph.getId().getGraphId());
			pk.setYId(seq++);
			yz.setId(pk);
		}
		
		rptGraphYzService.saveList(rptCode, graph.getId().getGraphId(), yzList);
		
		if (action == 1) {
			// Resets the field to add mode, so the redisplayed form starts a new graph.
			action = 0;
			addActionMessage("修改成功！");
			return INPUT;
		} else if (action == 0) {
			addActionMessage("保存成功！");
			return INPUT;
		}
		
		return INPUT;
	}

	public String findGraph() {
		listMap = new ArrayList<Map>();
		graphList = rptGraphService.findByTypeCode(rptCode);
		String yColumn ="";
		Map mapError = new HashMap();
		if (graphList != null && !graphList.isEmpty()) {
			for (int x = 0 ; x < graphList.size() ;x++) {
				Map mapobj =new HashMap();
				RptGraph rptGraph = graphList.get(x);
				yzList=rptGraphYzService.findBy(rptGraph.getId().getRptCode(),rptGraph.getId().getGraphId());
				// Only the first Y-axis row's column and label are used to draw the chart.
				RptGraphYz yz = yzList.get(0);	
				String str = "";
				yColumn =yz.getYColumn();
				rptGraph.setyLabel(yz.getYLabel());
				String xColumn = rptGraph.getXColumn().toString();
				// Types "1" and "2" are numeric charts with X categories and one series per owner
				// name; any other type takes the pie branch.
				if(rptGraph.getGraphType().equals("1") || rptGraph.getGraphType().equals("2")){
					List ylist = rptGraphService.findBy(yColumn, rptCode);
					List yclist = new ArrayList();
					//数值图形
					mapobj.put("id","container"+x);	
					// For each owner name from findByOname, the Y values of rows whose "oname"
					// equals it are collected in row order into one series. A name that matches no
					// row leaves the series unnamed, so it is dropped.
					List byOname = rptGraphService.findByOname(rptCode);
					for (int i=0;i<byOname.size();i++) {
						Map map = (Map) byOname.get(i);
						Object ownerName = map.get("oname");
						Highcharts highcharts = new Highcharts();
						List list = new ArrayList();
						for(int y =0;y<ylist.size();y++){
							Map  maps=(Map) ylist.get(y);
							Object oname = maps.get("oname");
							if(oname!= null && oname!= ""){
								if(oname.equals(ownerName)){
									Object yValue = maps.get(yColumn);
									list.add(yValue);
									highcharts.setName(oname.toString());
									highcharts.setData(list);
								}
							}
						}
						if (highcharts.getName() != null) {
							yclist.add(highcharts);
						}
					}
	        		mapobj.put("ycolumn", yclist);
	        		List xlist = rptGraphService.findBy(xColumn, rptCode);
					// Without X data the graph's map is discarded and the error map is added in
					// its place.
					if (xlist == null || xlist.isEmpty()) {
						mapError.put("error", "没有显示的信息");
						listMap.add(mapError);
						continue;
					}
	        		List xclist = new ArrayList();	        		
	        		for(int i =0;i<xlist.size();i++){
	        			Map map = (Map) xlist.get(i);
	        			Object xValue = map.get(xColumn);
	        			xclist.add(xValue);
	        		}
	        		// count is the X-label step. 20 or fewer values give 1, 21 to 100 give 10, 101
	        		// to 1000 give 50, and 1001 to 10000 give 300, so 150 values give 50. Above
	        		// 10000, no "count" key is put.
	        		int count = 1;
	        		int size = xclist.size();
	        		if(size <= 20){
	        			count = 1;
	        			mapobj.put("count", count);
	        		}else if(size>= 20 && size<=100){
	        			count = 10;
	        			mapobj.put("count", count);
	        		}else if(size>=100 && size<=1000){
	        			count = 50;
	        			mapobj.put("count", count);
	        		}else if(size>=1000 && size<=10000){ 
	        			count = 300;
	        			mapobj.put("count", count);
	        		}
	        		mapobj.put("xcolumn", xclist);
				}else{
					// The pie query asks for the Y and X columns together, as "ycol,xcol".
					str +=(yColumn+",");
					str += xColumn;
					List xylist = rptGraphService.findBy(str, rptCode);
					if (xylist == null || xylist.isEmpty()) {
						mapError.put("error", "没有显示的信息");
						listMap.add(mapError);
						continue;
					}
					List list= new ArrayList();
					// With more than 20 rows a warning map is added, but the pie is still built
					// from all rows.
					if(xylist.size() > 20){
						mapError.put("error", "本报表是有饼状图：显示的数据超过了饼状图的范围，范围20条之内(包裹20条)");
						listMap.add(mapError);
					}
					for(int i =0;i<xylist.size();i++){
						PieHighchat pieHighchat = new PieHighchat();
						Map  maps=(Map) xylist.get(i);
						Object oname = maps.get("oname");
						// Rows without an owner name or a Y value are skipped. The Y value is
						// parsed as a double, so a non-numeric value throws NumberFormatException.
						if(oname!= null && !"".equals(oname.toString()) && maps.get(yColumn) != null){
							Object yValue = maps.get(yColumn);
							pieHighchat.setName(oname.toString());
							pieHighchat.setY(Double.parseDouble(yValue.toString()));
							list.add(pieHighchat);
						}
					}
					mapobj.put("id","container"+x);
					mapobj.put("xycolumn", list);
				}
				// Adds the display attributes shared by both chart kinds to the same map.
				mapobj = GetRptGraph(mapobj,rptGraph);
				listMap.add(mapobj);
			}
		} else {
			mapError.put("error", "本报表不支持图形显示 ： 原因没有配置要显示的信息");
			listMap.add(mapError);
			return "graph";
			
		}
		return "graph";
	}
	
	//转换时间
	public String dateToString(Date date) {
		
	    // The format is year-month-day-hour:minute. Any formatting exception is printed, and an
	    // empty string is returned.
	    SimpleDateFormat fma=new SimpleDateFormat("yyyy-MM-dd-HH:mm");
	    String strDate = "";
		try {
			strDate = fma.format(date);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return strDate;
		
	}
		
	//路径
	public String path(){
		HttpServletRequest request = ServletActionContext.getRequest();
		String path = request.getContextPath();
        String basePath = request.getScheme() + "://"
                + request.getServerName() + ":" + request.getServerPort()
                + path + "/";
        return basePath;
	}
	/**
	 * Mutates and returns the given map. Width and height are stored as strings, and "ylabel" is
	 * the label findGraph copied from the first Y-axis row.
	 */
	private Map GetRptGraph(Map<String, Object> map, RptGraph rptGraph) {
		//生成时间
        Date date = new Date();
        String dateToString = dateToString(date);
        map.put("fildName", dateToString);
        //路径
        String path = path();
        map.put("path", path);
        //标题
        map.put("title", rptGraph.getGraphName());
        //x坐标
        map.put("xname", rptGraph.getXName());
        //y坐标
        map.put("yname", rptGraph.getyName());
        //图形类型
        map.put("type", rptGraph.getGraphType());
        // 图形宽度
        map.put("width", rptGraph.getGraphWidth().toString());
        // 图形高度
        map.put("height",rptGraph.getGraphHeight().toString());
        //y轴标签
        map.put("ylabel",rptGraph.getyLabel());
        return map;
	}

	@Override
	public String execute() {
		// Loads the numeric field list before showing a blank graph form.
		common();
		return this.newGraph();		
	}
	
	public String newGraph() {
		graph = new RptGraph();
		// Default chart size is 530 wide by 300 high.
		graph.setGraphHeight(300);
		graph.setGraphWidth(530);
		yzList = new ArrayList<RptGraphYz>();
		action = 0;
		return INPUT;
	}
	
	
	public String delCond() {
		// Since condId is an int, List.remove(int) removes by position rather than by value.
		yzList.remove(condId);
		return INPUT;
	}
	
	public String addCond() {
		if (yzList == null) {
			yzList = new ArrayList<RptGraphYz>();
		}
		RptGraphYz c = new RptGraphYz();
		// Appends an empty Y-axis row for the form to fill in.
		yzList.add(c);
		return INPUT;
	}
	
	private void common() {
		this.fieldList = this.getFieldList();
	}
	
	
	public String getRptCode() {
		return rptCode;
	}

	public void setRptCode(String rptCode) {
		this.rptCode = rptCode;
	}

	public List<RptGraph> getGraphList() {
		// Re-queries with findByRptCode on every call, whereas findGraph uses findByTypeCode.
		graphList = rptGraphService.findByRptCode(rptCode);
		return graphList;
	}

	public void setGraphList(List<RptGraph> graphList) {
		this.graphList = graphList;
	}

	public Long getGraphId() {
		return graphId;
	}

	public void setGraphId(Long graphId) {
		this.graphId = graphId;
	}
	public RptGraph getGraph() {
		return graph;
	}
	public void setGraph(RptGraph graph) {
		this.graph = graph;
	}
	public List<RptGraphYz> getYzList() {
		return yzList;
	}
	public void setYzList(List<RptGraphYz> yzList) {
		this.yzList = yzList;
	}
	public int getCondId() {
		return condId;
	}
	public void setCondId(int condId) {
		this.condId = condId;
	}
	public List<RptField> getFieldList() {
		String tmp = rptCode;
		// Returns only the fields found by findAllNumber, refreshed on each call.
		this.fieldList = rptFieldService.findAllNumber(tmp);
		return fieldList;
	}
	public void setFieldList(List<RptField> fieldList) {
		this.fieldList = fieldList;
	}

	public int getAction() {
		return action;
	}

	public void setAction(int action) {
		this.action = action;
	}
	public List<RptField> getTotalFieldList() {
		String tmp = rptCode;
		// Unlike getFieldList, uses findAll and is refreshed on each call.
		this.totalFieldList = rptFieldService.findAll(tmp);
		return totalFieldList;
		
	}
	public void setTotalFieldList(List<RptField> totalFieldList) {
		this.totalFieldList = totalFieldList;
	}

	
	
}

/*
 * Serves the theme-to-indicator screens as a Struts2 action whose request parameters are bound
 * into the shared CthemeKpi bean `theme`, which every action method reads. Each method queries
 * CthemeService, turns the result into JSON through JsonUtil, writes it straight to the servlet
 * response with ResponseUtil and returns null, so no Struts result page is rendered. selectnames
 * and commit both run insertdimen, which keeps only the time, space and business dimension values
 * shared by every indicator of the theme and stores them through the service. selectdimen2 does
 * the same kind of intersection for an ad hoc comma-separated list of indicator ids.
 */
package com.evberia.analysis.ctheme.action;

import com.evberia.analysis.ctheme.service.CthemeKpi;
import com.evberia.analysis.ctheme.service.CthemeService;
import com.evberia.report.util.StringUtils;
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

/**
 * Because the class is ModelDriven, request parameters populate `theme`, the object getModel
 * returns, before any action method runs.
 */
@Controller
public class ThemeTreeAction extends ActionSupport implements ModelDriven<CthemeKpi> {

	/**
	 * Injected by Spring; every query and update goes through it.
	 */
	@Autowired
	private CthemeService themeservice;// 功能对象
	private List<CthemeKpi> kpiidlist;
	private List<CthemeKpi> kpiidlist1;
	private List<CthemeKpi> themelist;
	/**
	 * Created eagerly so getModel never hands Struts a null model.
	 */
	private CthemeKpi theme = new CthemeKpi();// 数据bean

	private List<CthemeKpi> itemsList2;
	private List<CthemeKpi> itemsList1;
	private String itemsList4;
	private List<CthemeKpi> itemsList3;
	private List<CthemeKpi> itemsList6;
	private List<CthemeKpi> timenamelist;
	private ArrayList timenamelist1;
	private List<CthemeKpi> spacenamelist;
	private ArrayList spacenamelist1;
	private List<CthemeKpi> bussnamelist;
	private ArrayList bussnamelist1;
	private List<CthemeKpi> comboxlist;
	private List<Map<String, Object>> itemsList5;
	private ArrayList bussnamelist2 = new ArrayList();
	private List<CthemeKpi> itemsList7;
	private List<CthemeKpi> itemsList8;

	/**
	 * Paging inputs bound from the request and forwarded only by findAll.
	 */
	private int page;
	private int rows;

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

	// 在页面上显示主题表的值
	public List<CthemeKpi> findAll() throws Exception {
		// Fetches one page of themes plus the unpaged total, so the client can page through the
		// full result while receiving only one page of rows.
		themelist = themeservice.findAll(theme, page, rows);
		int count = themeservice.count(theme);
		// The map yields a JSON object of the form {"total": n, "rows": [...]}.
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("total", count);
		map.put("rows", themelist);
		String dataStr = JsonUtil.getJsonString4Map(map);
		HttpServletResponse response = (HttpServletResponse) ServletActionContext.getContext().get(
				ServletActionContext.HTTP_RESPONSE);
		ResponseUtil.writeOut(response, dataStr);
		// Null tells Struts the response has already been written.
		return null;
	}

	// 在页面上显示KPI指标的值（左边的树结构）
	public String selectnames() throws Exception {
		String tid = theme.getTid();
		try {
			// The dimension table is rebuilt before the tree is read; a failure in either call is
			// only printed, so the JSON is built from whatever itemsList1 then holds.
			insertdimen();// 生成维度-指标的全集
			itemsList1 = themeservice.selectnames(tid);
		} catch (Exception e) {
			e.printStackTrace();
		}
		String kpiJson = JsonUtil.getJsonString4List(itemsList1);
		HttpServletResponse response = ServletActionContext.getResponse();
		try {
			ResponseUtil.writeOutJson(response, kpiJson);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	// 在页面上显示KPI指标的值（右边的已选指标）
	public String selectkpi() throws Exception {
		try {
			// Service errors are printed and swallowed, leaving itemsList2 as it was.
			itemsList2 = themeservice.selectkpi(theme.getTid());
		} catch (Exception e) {
			e.printStackTrace();
		}
		String kpiJson = JsonUtil.getJsonString4List(itemsList2);
		HttpServletResponse response = ServletActionContext.getResponse();
		try {
			ResponseUtil.writeOutJson(response, kpiJson);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	public String selectkpi1() throws Exception {
		// Unlike selectkpi, a service exception here propagates to Struts.
		itemsList3 = themeservice.selectkpi1(theme.getTid());
		String kpiJson = JsonUtil.getJsonString4List(itemsList3);
		HttpServletResponse response = ServletActionContext.getResponse();
		try {
			ResponseUtil.writeOutJson(response, kpiJson);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	// 将添加、删除的指标存入指标主题表
	public String commit() {
		String kpiid = theme.getKpiid();
		String tid = theme.getTid();
		// The id list is dash-separated, e.g. "K1-K2" gives ["K1", "K2"]; a missing kpiid fails
		// here before the try block.
		String[] kpiids = kpiid.split("-");
		try {
			itemsList4 = themeservice.commit(tid, kpiids);
			// Runs after commit so the dimension intersection sees the updated indicator set.
			insertdimen();// 插入维度-指标表
		} catch (Exception e1) {
			e1.printStackTrace();
			// Rethrowing means nothing is written to the response on failure.
			throw new RuntimeException(e1);
		}
		HttpServletResponse response = ServletActionContext.getResponse();
		try {
			ResponseUtil.writeOutJson(response, itemsList4);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

    // 插入维度-指标表
	public String insertdimen() throws Exception {
		// Each list holds one row per indicator of the theme, with that dimension's values in one
		// comma-separated string.
		timenamelist = themeservice.selecttimename(theme.getTid());
		spacenamelist = themeservice.selectspacename(theme.getTid());
		bussnamelist = themeservice.selectbussname(theme.getTid());
		itemsList3 = new ArrayList();
		timenamelist1 = new ArrayList();
		spacenamelist1 = new ArrayList();
		bussnamelist1 = new ArrayList();
		int e=0;
		// Start value for the smallest value count; any real row has far fewer values.
		int d=999;
		int e4=0;
		// Placeholder replaced by the values of the row with the fewest entries; that row bounds
		// the possible intersection.
		String[] aaa={"1","2"};//存放取最小长度的那个指标的维度值
		if(timenamelist.size()>0){
			for(int i=0;i<timenamelist.size();i++){
				if(timenamelist.get(i).getTimename()==null||timenamelist.get(i).getTimename()=="" ){
					// A missing time name halts every later loop for this dimension, so
					// timenamelist1 stays empty.
					e4=1;
					break;
				}
				// Example: rows "a,b,c" and "a,b" give d = 3 after the first row and 2 after the
				// second, and aaa ends as ["a", "b"].
				d=Math.min(d, timenamelist.get(i).getTimename().split(",").length);
				for(int j=0;j<timenamelist.size()&&e4!=1;j++){
					if((timenamelist.get(j).getTimename()).split(",").length==d){
						e=j;
					}
					 aaa=(timenamelist.get(e).getTimename()).split(",");
				}
			}
			for(int i=0;i<aaa.length&&e4!=1;i++){
				// f counts occurrences across all rows; the value is kept only when that count
				// equals the number of rows, i.e. it appears in each one.
				int f=0;//判断是否所有指标都包含这个维度值
				for(int j=0;j<timenamelist.size();j++){
					for(int k=0;k<(timenamelist.get(j).getTimename()).split(",").length;k++){
							if((timenamelist.get(j).getTimename()).split(",")[k].equals(aaa[i])){
								f++;
							}
					}
				}
				if(f==timenamelist.size()){
					timenamelist1.add(aaa[i]);
				}
			}
		}
		
		int e1=0;
		int d1=999;
		int e5=0;
		String [] aaa1={"1","2"};
		if(spacenamelist.size()>0){
			for(int i=0;i<spacenamelist.size();i++){
				if(spacenamelist.get(i).getSpacename()==null||spacenamelist.get(i).getSpacename()==""){
					e5=1;
					break;
				}
				// Unlike the time block, the minimum is found over all rows before the shortest
				// row is picked.
				d1=Math.min(d1, spacenamelist.get(i).getSpacename().split(",").length);
			}
			// e1 ends at the last row whose length equals the minimum, and aaa1 ends as that row's
			// split.
			for(int j=0;j<spacenamelist.size()&&e5!=1;j++){
				if((spacenamelist.get(j).getSpacename()).split(",").length==d1){
					e1=j;
				}
				aaa1=(spacenamelist.get(e1).getSpacename()).split(",");
			}
			for(int i=0;i<aaa1.length&&e5!=1;i++){//判断指标是否含有所有的释义值
				int f=0;
				for(int j=0;j<spacenamelist.size();j++){
					for(int k=0;k<(spacenamelist.get(j).getSpacename()).split(",").length;k++){
							if((spacenamelist.get(j).getSpacename()).split(",")[k].equals(aaa1[i])){
								f++;
							}
					}
				}
				if(f==spacenamelist.size()){
					spacenamelist1.add(aaa1[i]);
				}
			}
		}
		// Same intersection as above for the business dimension, with e3 as the stop flag.
		int e2=0;
		int e3=0;
		String [] aaa2={"1","2"};
		int d2=999;
		if(bussnamelist.size()>0){
			for(int i=0;i<bussnamelist.size();i++){
				if(bussnamelist.get(i).getBussname()==null||bussnamelist.get(i).getBussname()==""){
					e3=1;
					break;
				}
				 d2=Math.min(d2, bussnamelist.get(i).getBussname().split(",").length);
			}
			for(int j=0;j<bussnamelist.size()&&e3!=1;j++){
				if((bussnamelist.get(j).getBussname()).split(",").length==d2){
					e2=j;
				}
				aaa2=(bussnamelist.get(e2).getBussname()).split(",");
			}
			for(int i=0;i<aaa2.length&&e3!=1;i++){//判断指标是否含有所有的释义值
				int f=0;
				for(int j=0;j<bussnamelist.size();j++){
					for(int k=0;k<(bussnamelist.get(j).getBussname()).split(",").length;k++){
							if((bussnamelist.get(j).getBussname()).split(",")[k].equals(aaa2[i])){
								f++;
							}
					}
				}
				if(f==bussnamelist.size()){
					bussnamelist1.add(aaa2[i]);
				}
			}
		} 
	
		// ArrayList.toString gives bracketed text such as "[a, b]", or "[]" when nothing is
		// shared; that text is what gets stored.
		String timename=timenamelist1.toString();
		String spacename=spacenamelist1.toString();

		String bussname=bussnamelist1.toString();
		// The whole bean goes along so the service can tie the three strings to the current theme.
		themeservice.insertdimen(timename,spacename,bussname,theme);
		return null;
	}
	
	// 插入指标主题表
	public String insert() throws Exception {
		// Any service exception propagates before the response is written.
		themeservice.insert(theme);
		HttpServletResponse response = ServletActionContext.getResponse();
		try {
			ResponseUtil.writeOut(response, null);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	// 显示主题下拉框
	public String combox() throws Exception {
		comboxlist = themeservice.selectctopic();
		// This local list shadows the field of the same name, which stays unset.
		List<Map<String, Object>> itemsList5 = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < comboxlist.size(); i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			// Each topic becomes an id/text pair, e.g. topic T1 "Sales" becomes {"id": "T1",
			// "text": "Sales"}.
			map.put("id", comboxlist.get(i).getTopicid());
			map.put("text", comboxlist.get(i).getTopicname());
			itemsList5.add(map);
		}
		String kpiJson1 = JsonUtil.getJsonString4List(itemsList5);
		HttpServletResponse response = ServletActionContext.getResponse();
		try {
			ResponseUtil.writeOutJson(response, kpiJson1);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	// 更新主题
	public String updatetheme() throws Exception {
		themeservice.updatetheme(theme);
		HttpServletResponse response = ServletActionContext.getResponse();
		try {
			ResponseUtil.writeOut(response, null);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	// 删除主题
	public String deleteTheme() throws Exception {
		themeservice.deleteTheme(theme.getTid());
		HttpServletResponse response = ServletActionContext.getResponse();
		try {
			ResponseUtil.writeOut(response, null);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	// 按名称查询主题
	public String select() throws Exception {
		String tname = theme.getTname();
		// The converted name, not the raw parameter, is the search key.
		tname = StringUtils.changeCode(tname);
		itemsList6 = themeservice.select(tname);
		String kpiJson = JsonUtil.getJsonString4List(itemsList6);
		HttpServletResponse response = ServletActionContext.getResponse();
		try {
			ResponseUtil.writeOutJson(response, kpiJson);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	//已选指标时根据kpiid查找对应的释义值
	public String selectdimen1() throws Exception {
		// The lookup key is the theme id taken from the bound bean.
		itemsList7 = themeservice.selectdimen1(theme.getTid());
		String kpiJson = JsonUtil.getJsonString4List(itemsList7);
		HttpServletResponse response = ServletActionContext.getResponse();
		try {
			ResponseUtil.writeOutJson(response, kpiJson);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	//多个指标释义值的合并——交集（同一维度不同指标释义值的合并）
	public String selectdimen2() throws Exception{
		String str=theme.getKpiids1();
		// Input looks like "K1,K2,K3"; an empty string splits into a single empty element.
		String [] kpiids= str.split(",");
		// No ids selected: reply with one blank bean so the client still gets a one-element array.
		if(kpiids[0].length()==0){
			
			CthemeKpi theme2=new CthemeKpi();
			itemsList8=new ArrayList<CthemeKpi>();
			itemsList8.add(theme2);
			String kpiJson = JsonUtil.getJsonString4List(itemsList8);
			HttpServletResponse response = ServletActionContext.getResponse();
			
			try {
				ResponseUtil.writeOutJson(response, kpiJson);
			} catch (IOException e) {
				e.printStackTrace();
			}
			return null;
		}
		List<String> kpilist=new ArrayList();
		for(int i=0;i<kpiids.length;i++){
			kpilist.add(kpiids[i]);
		}
		// The first indicator's values are the candidates; each is checked against every other
		// indicator.
		String[] spacearray=themeservice.selectdimen1(kpiids[0]).get(0).getSpacedimen().split(",");
		String[] timearray=themeservice.selectdimen1(kpiids[0]).get(0).getTimedimen().split(",");
		String[] bussarray=themeservice.selectdimen1(kpiids[0]).get(0).getBussdimen().split(",");
		List<String> spacelist=new ArrayList();
		List<String> timelist=new ArrayList();
		List<String> busslist=new ArrayList();
		for(int i=0;i<spacearray.length;i++){
			int f=0;
			for(int j=1;j<kpilist.size();j++){
				// The service is queried again for each candidate value and each other indicator.
				String[] spacearray11=themeservice.selectdimen1(kpiids[j]).get(0).getSpacedimen().split(",");
				for(int k=0;k<spacearray11.length;k++){
					// Trimming lets "02" match " 02" from a list written with spaces.
					if(spacearray11[k].trim().equals(spacearray[i].trim())){
						f++;
						// Break counts each indicator at most once, so f is the number of other
						// indicators holding the value.
						break;
					}
				}
			}
			// Example: space lists "01,02,03", "02,03" and "03" give f = 2 for "03" and 1 for
			// "02", so only "03" is kept; with a single indicator f = 0 = size - 1 and all its
			// values are kept.
			if(f==kpilist.size()-1){
				spacelist.add(spacearray[i]);
			}
		}
		for(int i=0;i<timearray.length;i++){
			int f=0;
			for(int j=1;j<kpilist.size();j++){
				String[] timearray11=themeservice.selectdimen1(kpiids[j]).get(0).getTimedimen().split(",");
				for(int k=0;k<timearray11.length;k++){
					if(timearray11[k].trim().equals(timearray[i].trim())){
						f++;
						break;
					}
				}
			}
			if(f==kpilist.size()-1){
				timelist.add(timearray[i]);
			}
		}
		for(int i=0;i<bussarray.length;i++){
			int f=0;
			for(int j=1;j<kpilist.size();j++){
				String[] bussarray11=themeservice.selectdimen1(kpiids[j]).get(0).getBussdimen().split(",");
				for(int k=0;k<bussarray11.length;k++){
					if(bussarray11[k].trim().equals(bussarray[i].trim())){
						f++;
						break;
					}
				}
			}
			if(f==kpilist.size()-1){
				busslist.add(bussarray[i]);
			}
		}
		String spacedimen="";
		String timedimen="";
		String bussdimen="";
		// Joins kept values with bare commas, in the first indicator's order and untrimmed form.
		for(int i=0;i<spacelist.size();i++){
			if(i==spacelist.size()-1){
				spacedimen+=spacelist.get(i);
			}else{
				spacedimen+=spacelist.get(i)+",";
			}
		}
		for(int i=0;i<timelist.size();i++){
			if(i==timelist.size()-1){
				timedimen+=timelist.get(i);
			}else{
				timedimen+=timelist.get(i)+",";
			}
		}
		// A first entry of the text "null" or an empty string means the first indicator has no
		// business dimension, so the result stays empty.
		if(busslist.size()==0||busslist.get(0).equals("null")||busslist.get(0).equals("")){
			bussdimen="";
		}else{
			for(int i=0;i<busslist.size();i++){
				if(i==busslist.size()-1){
					bussdimen+=busslist.get(i);
				}else{
					bussdimen+=busslist.get(i)+",";
				}
			}
		}

		String spacename="";
		if(spacelist.size()==0){
			spacename="";
		}else{
			// Only the first returned row's dimension name is used as the display name for the
			// set.
			spacename=themeservice.selectnames1(spacelist,"space").get(0).getDimen_name();
		}

		String timename=timelist.size()==0?"":themeservice.selectnames1(timelist,"time").get(0).getDimen_name();
		String bussname="";
		if(busslist.size()==0||busslist.get(0).equals("null")||busslist.get(0).equals("")){
			bussname="";
		}else{
			bussname=themeservice.selectnames1(busslist, "business").get(0).getDimen_name();	
		}
		// The merged result is wrapped as a single bean and sent as a one-element JSON array,
		// matching the shape of the empty-input reply.
		CthemeKpi theme1=new CthemeKpi();
		theme1.setSpacedimen(spacedimen);
		theme1.setSpacename(spacename);
		theme1.setTimedimen(timedimen);
		theme1.setTimename(timename);
		theme1.setBussdimen(bussdimen);
		theme1.setBussname(bussname);
		itemsList7=new ArrayList<CthemeKpi>();
		itemsList7.add(theme1);
		String kpiJson=JsonUtil.getJsonString4List(itemsList7);
		HttpServletResponse response = ServletActionContext.getResponse();
		try {
			ResponseUtil.writeOutJson(response, kpiJson);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Returns the same `theme` instance each time, so the bound fields are the ones the action
	 * methods read.
	 */
	@Override
	public CthemeKpi getModel() {
		return theme;
	}

}

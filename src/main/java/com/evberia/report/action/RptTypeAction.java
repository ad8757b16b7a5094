/*
 * Handles a two-level-or-deeper tree of report types for each province as a prototype-scoped
 * Struts action, covering listing, tree-node loading, add, edit, save and delete. Form and list
 * actions call init to load the provinces the session's staff member may use. Saving a new child
 * sets its parent's detail flag to 1, and deleting a parent's last child sets that flag back to 0.
 * Views read their results through rs for lists and rptType for the form.
 */
package com.evberia.report.action;

import com.evberia.report.model.RptType;
import com.evberia.report.pojo.LabelValue;
import com.evberia.report.service.RptCfgService;
import com.evberia.report.service.RptTypeService;
import com.opensymphony.xwork2.ActionContext;

import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Logger;
import org.apache.struts2.ServletActionContext;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Controller;

@Controller
@Scope("prototype")
public class RptTypeAction extends BaseAction {
	Logger log = Logger.getLogger(RptTypeAction.class);
	private RptType rptType;
	private List<RptType> rs;
	private List<LabelValue> provinces;
	private String provinceId;
	private String typeId;
	@Autowired
	private RptTypeService rptTypeService;
	@Autowired
	private RptCfgService rptCfgService;
	
	public String execute() {
		init();
		
		// With no province submitted, the first permitted province is used; if none is permitted
		// either, provinceId stays null and parseInt below throws NumberFormatException.
		if ((provinceId==null||provinceId.equals(""))&&provinces.size() > 0) {
			LabelValue lv = provinces.get(0);
			provinceId = lv.getValue();
		}
		String parentId = getRequest().getParameter("parentId");
		// A missing parentId means the top level, which the code marks with -1 throughout.
		if (parentId == null) {
			parentId = "-1";
		}
		rs = rptTypeService.findDetail(Integer.parseInt(provinceId), new Integer(parentId));
		return INPUT;
	}
	public String readTree(){
		HttpServletRequest request = ServletActionContext.getRequest();    
		String  parentId= request.getParameter("id");
		if (parentId == null) {
			parentId = "-1";
		}
		
		// Unlike execute, this calls neither init nor the province fallback, so provinceId must
		// arrive with the request.
		rs = rptTypeService.findDetail(Integer.parseInt(provinceId),new Integer(parentId));
		return "node";
	}

	public String delete() {
		
		RptType rptType = rptTypeService.getById(typeId);
		//父级只剩此一个下级时才标为无下级
		if(rptType.getParentId().intValue()!=-1 && rptTypeService.findDetail(rptType.getProvinceId(), rptType.getParentId()).size()==1){
			RptType parentRptType =new RptType();
			parentRptType.setDetail(0);
			parentRptType.setTypeId(rptType.getParentId().toString());
			rptTypeService.updateParent(parentRptType);
		}
		
		// The row is removed only after the sibling count above, so a count of 1 there still
		// includes this type.
		rptTypeService.removeById(typeId);
		
		// Reloads the listing through execute, which reads parentId from the same request.
		return execute();
	}

	public String add() {
		// On add, typeId holds the id of the parent that the new child goes under.
		if (!typeId.equals("")) {
			rptType = new RptType();
			rptType.setParentId(new Integer(typeId));
			rptType.setDetail(0);
		} else {
			setTip("无效的父级标识！");
		}

		init();
		return "op";
	}
	public void init(){
		Map session = ActionContext.getContext().getSession();
		// The session must already hold staffId and adminFlag, or this line and the next throw.
		String staffId = session.get("staffId").toString();
		boolean isAdmin = (Boolean) session.get("adminFlag");
		provinces = rptCfgService.findByStaffId(staffId, isAdmin, "PROVINCE",
				null);
	}
	public String edit() {
		if(typeId!=null)
			rptType = rptTypeService.getById(typeId);
		init();
		return "op";
	}

	public String save() {		
		String typeName = rptType.getTypeName();
		if (typeName == null || "".equals(typeName)) {
			addFieldError("rptType.typeName", "类型名称不能为空!");
			init();
			return "op";
		}
		// A typeId with no stored row is an insert, so the parent is first flagged as having
		// children.
		if (!rptTypeService.isExists(rptType.getTypeId()) ){
			if(rptType.getParentId().intValue()!=-1){
				RptType parentRptType =new RptType();
				parentRptType.setDetail(1);
				parentRptType.setTypeId(rptType.getParentId().toString());
				rptTypeService.updateParent(parentRptType);
			}
			
			rptType.setDetail(0);
			rptTypeService.save(rptType);
		} else {
			rptType.setDetail(0);
			rptTypeService.update(rptType);
		}

		init();
		setTip("保存成功！");
		return "op";
	}

	public String getTypeId() {
		return typeId;
	}

	public void setTypeId(String typeId) {
		this.typeId = typeId;
	}

	public RptType getRptType() {
		return rptType;
	}

	public void setRptType(RptType rptType) {
		this.rptType = rptType;
	}

	public List<RptType> getRs() {
		return rs;
	}

	public void setRs(List<RptType> rs) {
		this.rs = rs;
	}

	public List<LabelValue> getProvinces() {
		return provinces;
	}

	public void setProvinces(List<LabelValue> provinces) {
		this.provinces = provinces;
	}

	public String getProvinceId() {
		return provinceId;
	}

	public void setProvinceId(String provinceId) {
		this.provinceId = provinceId;
	}
	

}

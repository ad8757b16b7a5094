/*
 * Shows and saves a single import configuration (`RptInMain`) on one edit form, where `type` picks
 * between updating and inserting. `execute` gives a blank record when nothing was posted, and
 * otherwise replaces the posted record with the stored one that has the same code. `save` requires
 * a code and a name. It updates when `type` is 0; otherwise it checks that the code is free,
 * inserts the record and switches `type` to 0.
 */
package com.evberia.report.inAction;

import com.evberia.report.action.BaseAction;
import com.evberia.report.model.RptInMain;
import com.evberia.report.service.RptInMainService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Controller;

@SuppressWarnings("serial")
@Controller @Scope("prototype")
public class RptInAction extends BaseAction{
	/**
	 * 0 means edit an existing record and any other value means create a new one; save resets it
	 * to 0 after a successful insert.
	 */
	private int type = 0;//0=修改，其他=新增
	private RptInMain rptIn;
	@Autowired
	private RptInMainService rptInMainService;
	@Override
	public String execute() {
		if(rptIn == null){//新
			rptIn = new RptInMain();
			return "input";
		}
		String inCode = rptIn.getInCode();
		if(inCode != null){
			// `rptIn` is replaced by whatever the service returns for this code.
			rptIn = rptInMainService.getById(inCode);
		}
		return "input";
	}
	/**
	 * 保存
	 */
	public String save(){
		String rptCode = rptIn.getInCode();
		if(rptCode==null || "".equals(rptCode)){
			addActionError("导入编号不能为空！");
			return "input";
		}
		String rptName = rptIn.getInName();
		if(rptName==null || "".equals(rptName)){
			addActionError("导入名称不能为空！");
			return "input";
		}
		if(type==0){
			addActionMessage("修改成功！");
			rptInMainService.update(rptIn);
			return "input";
		}
		// The duplicate-code check runs only on the insert path.
		RptInMain cfg = rptInMainService.getById(rptCode);
		if(cfg != null){
			addActionError("导入编号已被占用，请更换编号！");
			return "input";
		}
		rptInMainService.save(rptIn);
		// With `type` now 0, a later save from the same form updates this record instead of
		// inserting it again.
		setType(0);
		return "rptModify";
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public RptInMain getRptIn() {
		return rptIn;
	}
	public void setRptIn(RptInMain rptIn) {
		this.rptIn = rptIn;
	}
}

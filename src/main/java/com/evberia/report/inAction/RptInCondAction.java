/*
 * Edits the list of condition variables for a report code. The list goes back and forth with the
 * form through `rptCondList`. `execute` loads it, `addCond` appends a blank entry with the next
 * sequence number, and `delCond` removes an entry by position. `save` rejects an empty or repeated
 * `condCode` and then hands the whole list to `saveList`. Most actions recompute `showTrue`
 * through `findShowTrue`, which is true when any entry has `condRel` "1".
 */
package com.evberia.report.inAction;

import com.evberia.report.action.BaseAction;
import com.evberia.report.model.RptConditionSrc;
import com.evberia.report.model.RptInCond;
import com.evberia.report.model.RptInCondPK;
import com.evberia.report.service.RptConditionSrcService;
import com.evberia.report.service.RptInCondService;
import com.evberia.report.util.Methods;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Controller;

@SuppressWarnings("serial")
@Controller @Scope("prototype")
public class RptInCondAction extends BaseAction {
	private String rptCode;
	/**
	 * A position in `rptCondList`, used with `remove(int)`; it is not a stored key.
	 */
	private int condId;// 删除条件ID
	private boolean showTrue=false; 
	private List<RptInCond> rptCondList;//条件变量列表
	private List<RptConditionSrc> srcList;//数据源列表
	@Autowired
	private RptConditionSrcService rptConditionSrcService;
	@Autowired
	private RptInCondService rptInCondService;
	/**
	 * 默认显示条件变量列表
	 */
	public String execute(){
		if(rptCode==null){
			return "input";
		}
		rptCondList = rptInCondService.findBy(rptCode);
		setShowTrue(findShowTrue(rptCondList));
		return "input";
	}
	/**
	 * Stops at the first entry whose `condRel` is "1"; an empty list gives false.
	 */
	private boolean findShowTrue(List<RptInCond> rptCondList){
		boolean st=false;
		for(RptInCond cond : rptCondList){
			if("1".equals(cond.getCondRel())){
				st=true;	break;
			}
		}
		return st;
	}
	/**
	 * 添加条件变量
	 */
	public String addCond(){
		int seq=1;//序号
		if(rptCondList == null){//为空则新建
			rptCondList = new ArrayList<RptInCond>();
		}else if(rptCondList.size()>0){//不为空则取最后一条的序号
			// Takes the last entry's `condSeq` plus one, not the largest value in the list. For
			// example, sequences 1, 5, 2 give 3 for the new entry.
			seq = rptCondList.get(rptCondList.size()-1).getCondSeq().intValue() +1;
		}
		RptInCond rptCond = new RptInCond();
		RptInCondPK id = new RptInCondPK();
		rptCond.setCondSeq(Long.valueOf(seq));//设置排序序号
		rptCond.setId(id);
		id.setInCode(rptCode);
		rptCondList.add(rptCond);//添加新变量 
		setShowTrue(findShowTrue(rptCondList));
		return "input";
	}
	/**
	 * 删除条件变量[rptCode,condId]
	 */
	public String delCond(){
		// Removing by index shifts every later entry down by one position.
		rptCondList.remove(condId);
		setShowTrue(findShowTrue(rptCondList));
		return "input";
	}
	/**
	 * 保存列表中的条件变量
	 */
	public String save(){
		if(rptCondList == null){//显示为空也要删除数据库中的数据
			rptCondList = new ArrayList<RptInCond>();
		}
		//验证条件变量是否为空和重复
		List<String> list = new ArrayList<String>();//条件变量集
		for(RptInCond cond : rptCondList){
			if(Methods.isNull(cond.getId().getCondCode())){
				addActionError("保存失败：条件变量不能为空！");
				// `showTrue` is recomputed before the error return so the redisplayed form matches
				// the posted list.
				setShowTrue(findShowTrue(rptCondList));
				return "input";
			}
			// Codes are compared with `equals`, so "A" and "a" count as different.
			if(list.contains(cond.getId().getCondCode())){
				addActionError("保存失败：条件变量填写不能重复！");
				setShowTrue(findShowTrue(rptCondList));
				return "input";
			}
			list.add(cond.getId().getCondCode());
		}

		//保存列表	
		rptInCondService.saveList(rptCode, rptCondList);

		setShowTrue(findShowTrue(rptCondList));
		addActionMessage("保存成功！");
		return "input";
	}
	/**
	 * 跳转到 条件变量关联
	 */
	public String toCondRel(){
		return "toCondRel";
	}
	public String getRptCode() {
		return rptCode;
	}
	public void setRptCode(String rptCode) {
		this.rptCode = rptCode;
	}
	public List<RptInCond> getRptCondList() {
		return rptCondList;
	}
	public void setRptCondList(List<RptInCond> rptCondList) {
		this.rptCondList = rptCondList;
	}
	public int getCondId() {
		return condId;
	}
	public void setCondId(int condId) {
		this.condId = condId;
	}
	public List<RptConditionSrc> getSrcList() {
		// Ignores any value set through the setter and queries every source on each call.
		srcList = rptConditionSrcService.findAll();
		return srcList;
	}
	public void setSrcList(List<RptConditionSrc> srcList) {
		this.srcList = srcList;
	}
	public boolean isShowTrue() {
		return showTrue;
	}
	public void setShowTrue(boolean showTrue) {
		this.showTrue = showTrue;
	}
}

/*
 * Edits the association rows of a report code, where each row pairs a condition variable
 * (`condCode`) with a value (`condVal`). `execute` loads the list, `addCond` appends a blank row
 * with the next sequence, and `delCond` removes a row by position. `save` requires both parts of
 * every row, rejects a repeated pair and then passes the list to `saveList`. No method here except
 * the setter changes `showTrue`.
 */
package com.evberia.report.inAction;

import com.evberia.report.action.BaseAction;
import com.evberia.report.model.RptInCondRel;
import com.evberia.report.model.RptInCondRelPK;
import com.evberia.report.service.RptInCondRelService;
import com.evberia.report.util.Methods;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Controller;

@SuppressWarnings("serial")
@Controller @Scope("prototype")
public class RptInCondRelAction extends BaseAction {
	private String rptCode;
	/**
	 * A position in `rptCondList` used by `delCond`, not a stored key.
	 */
	private int condId;// 删除条件ID
	private boolean showTrue=false; 
	private List<RptInCondRel> rptCondList;//条件的关联变量列表
	@Autowired
	private RptInCondRelService rptInCondRelService;
	/**
	 * 默认显示关联变量列表
	 */
	public String execute(){
		if(rptCode==null){
			return "input";
		}
		rptCondList = rptInCondRelService.findBy(rptCode);
		return "input";
	}

	/**
	 * 添加关联变量
	 */
	public String addCond(){
		int seq=1;//序号
		if(rptCondList == null){//为空则新建
			rptCondList = new ArrayList<RptInCondRel>();
		}else if(rptCondList.size()>0){//不为空则取最后一条的序号
			// The new sequence is the last row's `condSeq` plus one; for example, a last value of
			// 4 gives 5.
			seq = rptCondList.get(rptCondList.size()-1).getCondSeq().intValue() +1;
		}
		RptInCondRel rptCond = new RptInCondRel();
		RptInCondRelPK id = new RptInCondRelPK();
		rptCond.setCondSeq(Long.valueOf(seq));//设置排序序号
		rptCond.setId(id);
		id.setInCode(rptCode);
		rptCondList.add(rptCond);//添加新变量 
		return "input";
	}
	/**
	 * 删除关联变量[rptCode,condId]
	 */
	public String delCond(){
		// Removing by index shifts every later row down by one position.
		rptCondList.remove(condId);
		return "input";
	}
	/**
	 * 保存列表中的关联变量
	 */
	public String save(){
		if(rptCondList == null){//显示为空也要删除数据库中的数据
			rptCondList = new ArrayList<RptInCondRel>();
		}
		//验证变量与变量值是否为空和重复
		List<String> list = new ArrayList<String>();//变量?变量值 集
		for(RptInCondRel rel : rptCondList){
			if(Methods.isNull(rel.getId().getCondCode())){
				addActionError("保存失败：变量不能为空！");
				return "input";
			}
			if(Methods.isNull(rel.getId().getCondVal())){
				addActionError("保存失败：变量值不能为空！");
				return "input";
			}
			// Uniqueness is on the pair, so code A with value 1 ("A?1") and with value 2 ("A?2")
			// are both allowed, but a second "A?1" is rejected.
			String str = rel.getId().getCondCode()+"?"+rel.getId().getCondVal();
			if(list.contains(str)){
				addActionError("保存失败：变量与变量值填写不能重复！");
				return "input";
			}
			list.add(str);
		}

		//保存列表	
		rptInCondRelService.saveList(rptCode, rptCondList);

		addActionMessage("保存成功！");
		return "input";
	}
	/**
	 * Only returns the "toCond" result name.
	 */
	public String toCond(){
		return "toCond";
	}
	public String getRptCode() {
		return rptCode;
	}
	public void setRptCode(String rptCode) {
		this.rptCode = rptCode;
	}
	public List<RptInCondRel> getRptCondList() {
		return rptCondList;
	}
	public void setRptCondList(List<RptInCondRel> rptCondList) {
		this.rptCondList = rptCondList;
	}
	public int getCondId() {
		return condId;
	}
	public void setCondId(int condId) {
		this.condId = condId;
	}
	public boolean isShowTrue() {
		return showTrue;
	}
	public void setShowTrue(boolean showTrue) {
		this.showTrue = showTrue;
	}
}

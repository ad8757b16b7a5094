/*
 * Edits the row-number conditions for one column (`inCol`) of one import (`inCode`). `execute`
 * loads the list by both keys. `addCond` appends a row that has only those keys set, and `delCond`
 * removes a row by position. `save` requires every `rowSeq` to be present and different from the
 * others, then passes the list to `saveList` for that code and column.
 */
package com.evberia.report.inAction;

import com.evberia.report.action.BaseAction;
import com.evberia.report.model.RptInColRow;
import com.evberia.report.model.RptInColRowPK;
import com.evberia.report.service.RptInColRowService;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Controller;

/**
 * 导入-字段行序号 条件管理
 *
 * 指定inCode inCol下维护行条件列表
 *
 */
@SuppressWarnings("serial")
@Controller @Scope("prototype")
public class RptInRowAction extends BaseAction {
	private String inCode;// 导入编号[inCode,inCol]携带
	private String inCol;// 字段  [inCode,inCol]携带
	/**
	 * A position in `rptCondList` used with `remove(int)`.
	 */
	private int condId;// 删除条件ID [inCode,inCol,condId]携带
	private boolean showTrue=false; //表示是否有条件(初始无)
	private List<RptInColRow> rptCondList;//行条件列表
	@Autowired
	private RptInColRowService rptInColRowService;
	/**
	 * 默认显示条件列表[inCode,inCol]
	 */
	public String execute(){
		// Both keys are needed to load the list; if either is missing the form is shown with
		// whatever list was posted.
		if(inCode==null || inCol==null){
			return "input";
		}
		rptCondList = rptInColRowService.findBy(inCode, inCol);
		return "input";
	}
	/**
	 * 添加条件[inCode,inCol]
	 */
	public String addCond(){
		if(rptCondList == null){//为空则新建
			rptCondList = new ArrayList<RptInColRow>();
		}
		// Unlike the other condition editors, a new row gets no sequence number, so `save` rejects
		// it until `rowSeq` is filled in.
		RptInColRow rptCond = new RptInColRow();
		RptInColRowPK id = new RptInColRowPK();
		rptCond.setId(id);
		id.setInCode(inCode);
		id.setInCol(inCol);
		rptCondList.add(rptCond);//添加新条件 
		return "input";
	}
	/**
	 * 删除条件[inCode,inCol,condId]
	 */
	public String delCond(){
		// Removing by index shifts every later row down by one position.
		rptCondList.remove(condId);
		return "input";
	}
	/**
	 * 保存列表中的条件
	 */
	public String save(){
		// A missing list becomes empty so that `saveList` still runs for this code and column.
		if(rptCondList == null){
			rptCondList = new ArrayList<RptInColRow>();
		}
		//验证序号是否为空和重复
		List<String> list = new ArrayList<String>();//序号集
		for(RptInColRow rel : rptCondList){
			if(rel.getId().getRowSeq()==null){
				addActionError("保存失败：序号不能为空！");
				return "input";
			}
			// Sequences are compared by their string form, so two rows that both give "5" count as
			// repeats.
			String str = rel.getId().getRowSeq().toString();
			if(list.contains(str)){
				addActionError("保存失败：行序号填写不能重复！");
				return "input";
			}
			list.add(str);
		}

		//保存列表
		rptInColRowService.saveList(inCode, inCol, rptCondList);

		addActionMessage("保存成功！");
		return "input";
	}
	public List<RptInColRow> getRptCondList() {
		return rptCondList;
	}
	public void setRptCondList(List<RptInColRow> rptCondList) {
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
	public String getInCode() {
		return inCode;
	}
	public void setInCode(String inCode) {
		this.inCode = inCode;
	}
	public String getInCol() {
		return inCol;
	}
	public void setInCol(String inCol) {
		this.inCol = inCol;
	}
}

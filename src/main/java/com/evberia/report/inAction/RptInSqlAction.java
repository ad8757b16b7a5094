/*
 * Edits the ordered SQL statements of a report code. `execute` loads them and `addCond` appends a
 * statement whose key `execSeq` continues the numbering. `delCond` removes a statement by
 * position. `save` requires an `execSeq` and SQL text for each row and rejects a repeated pair of
 * `execType` and `execSeq`, then passes the list to `saveList`.
 */
package com.evberia.report.inAction;

import com.evberia.report.action.BaseAction;
import com.evberia.report.model.RptInSql;
import com.evberia.report.model.RptInSqlPK;
import com.evberia.report.service.RptInSqlService;
import com.evberia.report.util.Methods;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Controller;

@SuppressWarnings("serial")
@Controller @Scope("prototype")
public class RptInSqlAction extends BaseAction {
	private String rptCode;//编号
	/**
	 * A position in `rptInSqlList` used by `delCond`.
	 */
	private int condId;// 删除条件ID
	private boolean showTrue=false; 
	private List<RptInSql> rptInSqlList;
	@Autowired
	private RptInSqlService rptInSqlService;
	/**
	 * 默认显示SQL列表
	 */
	public String execute(){
		if(rptCode==null){
			return "input";
		}
		rptInSqlList = rptInSqlService.findBy(rptCode);
		return "input";
	}

	/**
	 * 添加
	 */
	public String addCond(){
		int seq=1;//序号
		if(rptInSqlList == null){//为空则新建
			rptInSqlList = new ArrayList<RptInSql>();
		}else if(rptInSqlList.size()>0){//不为空则取最后一条的序号
			Long lastSeq = rptInSqlList.get(rptInSqlList.size()-1).getId().getExecSeq();
			// If the last row has no `execSeq`, the list size plus one is used instead. For
			// example, three rows whose last has no sequence give 4; a last sequence of 7 gives 8.
			seq = (lastSeq == null) ? rptInSqlList.size()+1 : lastSeq.intValue()+1;
		}
		RptInSql rptCond = new RptInSql();
		RptInSqlPK id = new RptInSqlPK();
		id.setExecSeq(Long.valueOf(seq));//设置排序序号
		rptCond.setId(id);
		id.setInCode(rptCode);
		rptInSqlList.add(rptCond);//添加新记录 
		return "input";
	}
	/**
	 * 删除
	 */
	public String delCond(){
		// Removing by index shifts every later row down by one position.
		rptInSqlList.remove(condId);
		return "input";
	}
	/**
	 * 保存列表中的SQL
	 */
	public String save(){
		// A missing list becomes empty so that `saveList` still runs for this code.
		if(rptInSqlList == null){
			rptInSqlList = new ArrayList<RptInSql>();
		}
		//验证是否为空和重复
		List<String> list = new ArrayList<String>();//类型?序号
		for(RptInSql rel : rptInSqlList){
			if(rel.getId().getExecSeq()==null){
				addActionError("保存失败：排序不能为空！");
				return "input";
			}
			if(Methods.isNull(rel.getSqlText())){
				addActionError("保存失败：sql不能为空！");
				return "input";
			}
			// The key joins type and sequence, such as "A?2", so the same sequence number is
			// allowed under different types. A null type appears as "null" in the key.
			String str = rel.getId().getExecType()+"?"+rel.getId().getExecSeq();
			if(list.contains(str)){
				addActionError("保存失败：填写不能重复！");
				return "input";
			}
			list.add(str);
		}

		//保存列表
		rptInSqlService.saveList(rptCode, rptInSqlList);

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
	public List<RptInSql> getRptInSqlList() {
		return rptInSqlList;
	}
	public void setRptInSqlList(List<RptInSql> rptInSqlList) {
		this.rptInSqlList = rptInSqlList;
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

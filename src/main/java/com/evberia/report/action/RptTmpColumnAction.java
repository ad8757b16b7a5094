/*
 * Edits the cell mappings of one template sheet, identified by pk (report code plus sheet id).
 * execute loads the sheet and its column rows, while addCond and delCond only change the
 * request-bound columnList without touching storage, so the page must post the whole list back
 * each time. save checks every row, then hands the full list to remeveSave for the sheet and saves
 * the posted sheet under pk.
 */
package com.evberia.report.action;

import com.evberia.report.model.RptTmpColumn;
import com.evberia.report.model.RptTmpColumnPK;
import com.evberia.report.model.RptTmpSheet;
import com.evberia.report.model.RptTmpSheetPK;
import com.evberia.report.service.RptTmpColumnService;
import com.evberia.report.service.RptTmpSheetService;
import com.evberia.report.util.Methods;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Controller;

@Controller
@Scope("prototype")
public class RptTmpColumnAction extends BaseAction {
	private RptTmpSheetPK pk;
	private RptTmpSheet sheet;
	private List<RptTmpColumn> columnList;
	/**
	 * Zero-based position in columnList of the row delCond drops.
	 */
	private int condId;
	@Autowired
	private RptTmpSheetService rptTmpSheetService;
	@Autowired
	private RptTmpColumnService rptTmpColumnService;

	public String execute() {
		sheet = rptTmpSheetService.getById(pk);
		// A null sheet means it was never imported, so columns are not loaded and the user is told
		// to import first.
		if(sheet == null){
			addActionError("查询sheet页失败，请使用\t“模板解析入库”按钮！");
			return INPUT;
		}
		findColumnList();
		return INPUT;
	}

	@SuppressWarnings("unchecked")
	public String save() {
		if(columnList==null)
			columnList = new ArrayList<RptTmpColumn>();
		// Collects the Excel positions seen so far so a repeat can be rejected.
		List t = new ArrayList();
		// Stops at the first bad row and saves nothing; an empty list passes and goes to
		// remeveSave as is.
		for(RptTmpColumn cond : columnList){
			if(Methods.isNull(cond.getId().getXlsLocation())){
				addActionError("保存失败：“excel位置”不能空，如”A01“！");
				return INPUT;
			}
			if(Methods.isNull(cond.getReLocation())){
				addActionError("保存失败：“sql查询结果集位置”不能为空，如”A01“！");
				return INPUT;
			}
			// Compared with equals on the raw string, so "A01" and "a01" count as different.
			if(t.contains(cond.getId().getXlsLocation())){	
				addActionError("保存失败：“excel位置”填写不能重复！");
				return INPUT;
			}
			t.add(cond.getId().getXlsLocation());
		}
		
		rptTmpColumnService.remeveSave(pk.getRptCode(), pk.getSheetId(), columnList);
		// The posted sheet takes pk as its id so the save targets the sheet being edited.
		sheet.setId(pk);
		rptTmpSheetService.saveOrUpdate(sheet);
		addActionMessage("保存成功！");
		return INPUT;
	}

	public String delCond() {
		// condId is an int, so this removes by position through List.remove(int), not by object.
		columnList.remove(condId);
		return INPUT;
	}

	public String addCond() {
		if(columnList==null)
			columnList = new ArrayList<RptTmpColumn>();
		// The new row copies the sheet's key parts; its Excel position is left blank for the user
		// and checked in save.
		RptTmpColumnPK id =  new RptTmpColumnPK();
		id.setRptCode(pk.getRptCode());
		id.setSheetId(pk.getSheetId());
		RptTmpColumn c = new RptTmpColumn();
		c.setId(id);
		columnList.add(c);
		return INPUT;
	}

	private void findColumnList() {
		columnList = rptTmpColumnService.findBy(pk.getRptCode(),pk.getSheetId());
	}

	public RptTmpSheet getSheet() {
		return sheet;
	}

	public void setSheet(RptTmpSheet sheet) {
		this.sheet = sheet;
	}

	public List<RptTmpColumn> getColumnList() {
		return columnList;
	}

	public void setColumnList(List<RptTmpColumn> columnList) {
		this.columnList = columnList;
	}

	public RptTmpSheetPK getPk() {
		return pk;
	}

	public void setPk(RptTmpSheetPK pk) {
		this.pk = pk;
	}

	public int getCondId() {
		return condId;
	}

	public void setCondId(int condId) {
		this.condId = condId;
	}

}

/*
 * Lists import configurations page by page, filtered by `inCode` and `inName`, and deletes one by
 * code. `execute` and `delRpt` both finish in `query`. `query` counts the matching records and
 * builds a `PageInfo` with 15 rows per page at `currPage`. It then fetches that page and copies
 * the totals into fields that the view reads, always returning "list".
 */
package com.evberia.report.inAction;

import com.evberia.report.action.BaseAction;
import com.evberia.report.model.RptInMain;
import com.evberia.report.service.RptInMainService;
import com.evberia.report.util.PageInfo;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Controller;

/**
 * 导入配置 查询列表
 *
 */
@SuppressWarnings("serial")
@Controller @Scope("prototype")
public class RptInMainAction extends BaseAction {
	@Autowired
	private RptInMainService rptInMainService;//导入设置服务类
	private int totalRow;//总记录数
	private int totalPage;//总页数
	/**
	 * Defaults to the first page when no page number is posted.
	 */
	private int currPage=1;//当前页
	private String inName;//导入名称，条件输入
	private String inCode;//导入编号，条件输入
	private String delInCode;//删除的id,输入
	private List<RptInMain> rptList;//导入列表

	@Override
	public String execute() {
		return query();
	}
	/**
	 * 查询分页[inCode,inName,currPage]
	 */
	private String query(){
		// The count uses the same filters as `findAll`, so the totals describe the same result set
		// as the page rows.
		Long count = rptInMainService.getCount(inCode,inName);//查询总记录
		PageInfo pageInfo = new PageInfo(count, 15, currPage);//每页15条数据		
		rptList=rptInMainService.findAll(pageInfo, inCode, inName);//获取当前页内容

		// The `Long` count is narrowed to `int` for the view.
		totalRow = count.intValue();//总记录
		totalPage = (int)pageInfo.getTotalPage();//总页数

		return "list";
	}
	/**
	 * 删除记录
	 */
	public String delRpt(){
		// Deleting before `query` lets the refreshed list drop the removed record while the posted
		// filters and page stay the same.
		rptInMainService.removeById(delInCode);
		return query();
	}
	public List<RptInMain> getRptList() {
		return rptList;
	}
	public void setRptList(List<RptInMain> rptList) {
		this.rptList = rptList;
	}
	public int getTotalRow() {
		return totalRow;
	}
	public void setTotalRow(int totalRow) {
		this.totalRow = totalRow;
	}
	public int getTotalPage() {
		return totalPage;
	}
	public void setTotalPage(int totalPage) {
		this.totalPage = totalPage;
	}
	public int getCurrPage() {
		return currPage;
	}
	public void setCurrPage(int currPage) {
		this.currPage = currPage;
	}
	public String getInName() {
		return inName;
	}
	public void setInName(String inName) {
		this.inName = inName;
	}
	public String getInCode() {
		return inCode;
	}
	public void setInCode(String inCode) {
		this.inCode = inCode;
	}
	public String getDelInCode() {
		return delInCode;
	}
	public void setDelInCode(String delInCode) {
		this.delInCode = delInCode;
	}
}

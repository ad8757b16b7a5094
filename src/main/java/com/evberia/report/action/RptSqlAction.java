/*
 * Edits a report's SQL definition and its output columns. execute loads the stored RptSql and its
 * fields for display. syncSql probes the SQL or stored procedure for column labels and types and
 * pairs them with the comma-separated captions in the report's RptTitle to build a new field list.
 * save and update store the SQL and field list together. rptCode carries the report key between
 * these steps and is copied into rptSql before saving.
 */
package com.evberia.report.action;

import com.evberia.report.model.RptDataSource;
import com.evberia.report.model.RptField;
import com.evberia.report.model.RptFieldPK;
import com.evberia.report.model.RptSql;
import com.evberia.report.model.RptTitle;
import com.evberia.report.service.CommonService;
import com.evberia.report.service.RptDataSourceService;
import com.evberia.report.service.RptFieldService;
import com.evberia.report.service.RptSqlService;
import com.evberia.report.service.RptTitleService;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Controller;

@Controller
@Scope("prototype")
public class RptSqlAction extends BaseAction
{
	
	private RptSql rptSql;

	private List<RptField> fieldList;
	private List<RptDataSource> dataSources;
	/**
	 * Set to "1" by syncSql and copied into a request attribute so the view knows the field list
	 * was regenerated.
	 */
	private String flag;
    private RptTitle rptTitle;
	private String rptCode;
	private String ismodify;
	
	@Autowired
	private RptSqlService rptSqlService;
	@Autowired
	private CommonService commonService;
	@Autowired
	private RptTitleService rptTitleService;
	@Autowired
	private RptFieldService rptFieldService;
	@Autowired
	private RptDataSourceService rptDataSourceService;
	

	public String getRptCode()
	{
		return rptCode;
	}

	public void setRptCode(String rptCode)
	{
		this.rptCode = rptCode;
	}

	public RptTitle getRptTitle()
	{
		return rptTitle;
	}

	public void setRptTitle(RptTitle rptTitle)
	{
		this.rptTitle = rptTitle;
	}

	public String getFlag()
	{
		return flag;
	}

	public void setFlag(String flag)
	{
		this.flag = flag;
	}

	/**
	 * With no rptSql bound there is nothing to load. Otherwise the stored row replaces the bound
	 * one when it exists, and fields and data sources are loaded for the same code even when no
	 * stored row is found.
	 */
	@Override
	public String execute()
	{
		if (rptSql == null)
		{
			return INPUT;
		}

		String rptCode = rptSql.getRptCode();

		if (rptCode != null)
		{
			RptSql tmp = rptSqlService.getById(rptCode);
			if (tmp != null)
			{
				rptSql = tmp;
			}
		}

		fieldList = rptFieldService.findAll(rptCode);
		dataSources = rptDataSourceService.findAll();
		this.rptCode = rptCode;

		return INPUT;
	}
	//动态生成列名
	public String syncSql() 
	{
		// Expects rptSql to be bound, since it is read without a null check; blank SQL text
		// switches to reading the columns of the named stored procedure.
		String rptCode = this.rptCode;

		List<String[]> list = null;

		if (rptSql.getRptSql() == null || "".equals(rptSql.getRptSql().trim()))
		{
			list = commonService.getProcColLabel(rptSql.getConnDb(), rptSql.getProcedureName());			
		}
		else
		{
			String sql;
			// Only the text before the first semicolon is probed; a semicolon at index 0 is not
			// cut off.
			int dot = rptSql.getRptSql().indexOf(";");
			if (dot > 0)
			{
				sql = rptSql.getRptSql().substring(0, dot);
			}
			else
			{
				sql = rptSql.getRptSql();
			}
			// The probe should return metadata only: connections whose name contains "oscar" get
			// "limit 0", and others are wrapped so "where 1=2" filters out every row.
			if (rptSql.getConnDb().toLowerCase().indexOf("oscar") >= 0)
			{
				sql += "  limit 0";
			}
			else
			{
				sql = "select * from ( " + sql + " ) a where 1=2";
			}

			list = commonService.getColLabel(rptSql.getConnDb(), sql);
		}
		// A null label list ends the sync and leaves fieldList as it was bound.
		if (list == null)
		{
			return INPUT;
		}

		fieldList = new ArrayList<RptField>();

		RptTitle rpttitle = rptTitleService.getById(rptCode);
		// Without a title the field list stays empty, but the method still goes on to set flag and
		// reload data sources below.
		if(rpttitle==null){
			setTip("表头信息未设置！");
		}
		else{
		String title = rpttitle.getRptTitle();
		// Captions come from the title text: everything from the first semicolon is dropped, a
		// leading semicolon aborts, and only the part after the last "|" is kept. For "A|B,C;x"
		// this gives "B,C", so the captions are B and C.
		int dot = title.indexOf(";");
		if (dot == 0)
		{
			return INPUT;
		}

		if (dot > 0)
		{
			title = title.substring(0, dot);
		}
		int lastIndex = title.lastIndexOf("|");

		if (lastIndex > 0)
		{
			title = title.substring(lastIndex + 1);
		}
        String[] titleArr = title.split("\\,");
		int i = 0;
		List<RptField> wfType=null;
		// Stops at whichever runs out first, so extra columns or extra captions are dropped; i is
		// both the caption index and the field sequence.
		for (Iterator iterator = list.iterator(); iterator.hasNext() && i < titleArr.length; i++)
		{
			String[] arr = (String[]) iterator.next();
			RptField field = new RptField();
			RptFieldPK pk = new RptFieldPK();
			
			pk.setRptCode(rptCode);
			pk.setFieldCode(arr[0]);
			field.setDataType(arr[1]);
			field.setId(pk);
			
			field.setFieldName(titleArr[i]);
			field.setFieldSeq(i);
			String fieldName = arr[0];
			String tableName = rpttitle.getTableName();
			// Width and format already recorded for the same column name and table are reused;
			// otherwise the defaults are width 100 and format "#,###,###.##".
			wfType = rptFieldService.findType(fieldName,tableName);
			if(wfType.size()>0){
				field.setShowWidth(wfType.get(0).getShowWidth());
				field.setShowFormat(wfType.get(0).getShowFormat());
			}else{
				field.setShowWidth(100);
				field.setShowFormat("#,###,###.##");
			}
			
			String dataType = field.getDataType().toLowerCase();
			// Types containing "num", "int" or "long" get align type and both total flags set to
			// "2"; other types keep RptField's own values.
			if (dataType.indexOf("num") >= 0 || dataType.indexOf("int") >= 0 || dataType.indexOf("long") >= 0)
			{
				field.setAlignType("2");
				field.setRowTotalFlag("2");
				field.setColumnTotalFlag("2");
			}
			fieldList.add(field);
		}
		
		}
		// rptTitle is replaced by a blank one that carries only the code.
		rptTitle = new RptTitle();
		rptTitle.setRptCode(rptCode);
		flag="1";
		dataSources = rptDataSourceService.findAll();
		getRequest().setAttribute("flag", flag);
		return INPUT;
	}

	/**
	 * rptCode is copied into rptSql before validation, so a rejected save leaves rptSql holding
	 * the empty or null code.
	 */
	public String save()
	{
		String rptCode = this.rptCode;
		rptSql.setRptCode(rptCode);
		if (rptCode == null || "".equals(rptCode))
		{
			addFieldError("rptSql.rptCode", "invalid input!");
			return INPUT;
		}
		rptSqlService.saveAll(rptSql, fieldList);
		dataSources = rptDataSourceService.findAll();
		this.rptCode = rptCode;
		return SUCCESS;
	}

	/**
	 * Same steps as save, but returns "updatesuccess" instead of SUCCESS.
	 */
	public String update()
	{
		String rptCode = this.rptCode;
		rptSql.setRptCode(rptCode);
		if (rptCode == null || "".equals(rptCode))
		{
			addFieldError("rptSql.rptCode", "invalid input!");
			return INPUT;
		}
		rptSqlService.saveAll(rptSql, fieldList);
		dataSources = rptDataSourceService.findAll();
		this.rptCode = rptCode;
		return "updatesuccess";
	}

	public RptSql getRptSql()
	{
		return rptSql;
	}

	public void setRptSql(RptSql rptSql)
	{
		this.rptSql = rptSql;
	}

	public List<RptField> getFieldList()
	{
		return fieldList;
	}

	public void setFieldList(List<RptField> fieldList)
	{
		this.fieldList = fieldList;
	}

	public List<RptDataSource> getDataSources()
	{
		return dataSources;
	}

	public void setDataSources(List<RptDataSource> dataSources)
	{
		this.dataSources = dataSources;
	}

	public String getIsmodify() {
		return ismodify;
	}

	public void setIsmodify(String ismodify) {
		this.ismodify = ismodify;
	}

}

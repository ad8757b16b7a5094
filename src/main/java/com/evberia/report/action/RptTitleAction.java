/*
 * Maintains a report's column-title definition. dyn fills the title from an uploaded Excel file,
 * execute loads the stored title by code, and save writes it back. Every action returns INPUT, so
 * the same form is shown again.
 */
package com.evberia.report.action;

import com.evberia.report.model.RptTitle;
import com.evberia.report.service.RptTitleService;
import com.evberia.report.util.ReadExcel;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Controller;

@Controller
@Scope("prototype")
public class RptTitleAction extends BaseAction
{
	private RptTitle rptTitle;

	private File file;

	private String fileContentType;

	@Autowired
	private RptTitleService rptTitleService;
	
	public String dyn()
	{
		// Needs rptTitle bound along with the upload, since the extracted title string is stored
		// on it; without a file nothing changes.
		if(file == null)
			return INPUT;
		
		try
		{
			String title = ReadExcel.getTitleStr(new FileInputStream(file));
			
			rptTitle.setRptTitle(title);
		} catch (FileNotFoundException e)
		{
			// Only FileNotFoundException is caught, and it is just printed; the form then shows
			// again without a new title.
			e.printStackTrace();
		}
		
		return INPUT;
	}
	
	@Override
	public String execute()
	{
		if(rptTitle == null)
			return INPUT;
		
		String rptCode = rptTitle.getRptCode();
		
		if(rptCode != null)
		{
			// A stored title replaces the bound one only when one exists for the code.
			RptTitle tmp = rptTitleService.getById(rptCode);
			if(tmp != null)
				rptTitle = tmp;
		}
		
		return INPUT;
	}
	
	public String save()
	{
		String rptCode = rptTitle.getRptCode();
		
		// A missing or empty code gets a field error before anything is saved.
		if(rptCode == null || "".equals(rptCode))
		{
			addFieldError("rptTitle.rptCode", "invalid input!");
			
			return INPUT;
		}
		
		rptTitleService.saveOrUpdate(rptTitle);
		
		return INPUT;
	}

	public RptTitle getRptTitle()
	{
		return rptTitle;
	}

	public void setRptTitle(RptTitle rptTitle)
	{
		this.rptTitle = rptTitle;
	}

	public File getFile()
	{
		return file;
	}

	public void setFile(File file)
	{
		this.file = file;
	}

	public String getFileContentType()
	{
		return fileContentType;
	}

	public void setFileContentType(String fileContentType)
	{
		this.fileContentType = fileContentType;
	}
}

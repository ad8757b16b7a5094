/*
 * Lists all report configurations for a form and echoes the codes of a submitted list. Both
 * actions print report codes to standard output and return INPUT.
 */
package com.evberia.report.action;

import com.evberia.report.model.RptCfg;
import com.evberia.report.service.RptCfgService;
import com.evberia.report.util.ViewChart;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Controller;

@Controller
@Scope("prototype")
public class RptTestAction extends BaseAction
{
	private List<RptCfg> cfgList;
	private String imgUrl;
	private String img1Url;

	@Autowired
	private RptCfgService rptCfgService;

	@Override
	public String execute()
	{
		// Every RptCfg is loaded and kept in cfgList so the view can render and resubmit it.
		List<RptCfg> list = rptCfgService.findAll();

		for(RptCfg rptCfg : list)
		{
			System.out.println(rptCfg.getRptCode());
		}
		this.cfgList = list;
		
		new ViewChart();
        double[][] data = {{672, 766, 223, 540, 126}};
        String[] rowKeys = {"苹果"};
        String[] columnKeys = {"北京","上海","广州","成都","深圳"};
		
		return INPUT;
	}

	public String save()
	{
		// Relies on cfgList being bound from the submitted form; nothing is stored, and the codes
		// are only printed.
		for(RptCfg rptCfg : cfgList)
		{
			System.out.println(rptCfg.getRptCode());
		}
		
		return INPUT;
	}
	public List<RptCfg> getCfgList()
	{
		return cfgList;
	}

	public void setCfgList(List<RptCfg> cfgList)
	{
		this.cfgList = cfgList;
	}

	public String getImgUrl()
	{
		return imgUrl;
	}

	public void setImgUrl(String imgUrl)
	{
		this.imgUrl = imgUrl;
	}

	public String getImg1Url()
	{
		return img1Url;
	}

	public void setImg1Url(String img1Url)
	{
		this.img1Url = img1Url;
	}

}

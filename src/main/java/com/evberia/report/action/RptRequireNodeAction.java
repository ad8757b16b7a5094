/*
 * Struts action that writes the node list string from RptRequireNodeService straight into the HTTP
 * response.
 */
package com.evberia.report.action;

import com.evberia.report.service.RptRequireNodeService;
import com.evberia.report.utils.ResponseUtil;

import java.io.IOException;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts2.ServletActionContext;
import org.springframework.stereotype.Controller;

@Controller
public class RptRequireNodeAction 
{
	@Resource
	public RptRequireNodeService rptRequireNodeService;
	
	public void getNodeName()
	{
		responseWriteOut(rptRequireNodeService.getCnodeList());
	}
	
	/**
	 * Writes content as the response body; an IOException is only printed, so the client gets
	 * whatever was written before it.
	 */
	private void responseWriteOut(String content)
	{
		try {
			HttpServletResponse response = ServletActionContext.getResponse();
			ResponseUtil.writeOut(response, content);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}

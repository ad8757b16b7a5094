/*
 * Struts2 action that loads a RptParam by its paramCode for the input form and stores a posted one
 * with saveOrUpdate.
 */
package com.evberia.report.action;

import com.evberia.report.model.RptParam;
import com.evberia.report.service.RptParamService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Controller;

@Controller()
@Scope("prototype")  
public class RptParamAction extends BaseAction {
	private RptParam rptParam;
	@Autowired 
	private RptParamService rptParamService;
	
	@Override
	public String execute() {
		// If no parameter was posted, an empty form is shown.
		if (rptParam == null) {
			return INPUT;
		}
		String paramCode = rptParam.getParamCode();
		if (paramCode != null) {
			// Replaces the posted object with the one stored under the same code.
			rptParam = rptParamService.getById(paramCode);
		}
		return INPUT;
	}
	
	public String save() {
		String paramCode = rptParam.getParamCode();
		// A null or empty code is rejected with a field error before anything is stored.
		if (paramCode == null || "".equals(paramCode)) {
			addFieldError("rptParam.paramCode", "invalid input!");
            return INPUT;  
		}
		rptParamService.saveOrUpdate(rptParam);
	
		return INPUT;
	}
	
	public RptParam getRptParam() {
		return rptParam;
	}

	public void setRptParam(RptParam rptParam) {
		this.rptParam = rptParam;
	}
	
	
}

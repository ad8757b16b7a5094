/*
 * Loads or saves one report field by its key. execute shows an empty form when no rptField was
 * bound. When the bound key has a report code, execute replaces the object with the stored one.
 * save stores only when the code is non-empty. Both return INPUT.
 */
package com.evberia.report.action;

import com.evberia.report.model.RptField;
import com.evberia.report.service.RptFieldService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Controller;

@Controller
@Scope("prototype")
public class RptFieldAction extends BaseAction {
	private RptField rptField;
	@Autowired
	private RptFieldService rptFieldService;

	@Override
	public String execute() {
		if (rptField == null) {
			return INPUT;
		}
		String rptCode = rptField.getId().getRptCode();
		if (rptCode != null) {
			rptField = rptFieldService.getById(rptField.getId());
		}
		return INPUT;
	}

	public String save() {
		String rptCode = rptField.getId().getRptCode();
		if (rptCode == null || "".equals(rptCode)) {
			// Adds a field error under "rptField.rptCode", so the form can show it next to that
			// input.
			this.addFieldError("rptField.rptCode", "invalid input!");
		} else {
			rptFieldService.saveOrUpdate(rptField);
		}
		return INPUT;
	}

	public RptField getRptField() {
		return rptField;
	}

	public void setRptField(RptField rptField) {
		this.rptField = rptField;
	}

}

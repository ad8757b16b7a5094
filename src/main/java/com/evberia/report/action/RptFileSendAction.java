/*
 * Loads or saves the file-send settings of a report, keyed by RptFileSendPK. execute shows an
 * empty form when nothing was bound. Otherwise it looks up the stored record, or starts a new one
 * that keeps the submitted key. save needs a key with a non-empty report code.
 */
package com.evberia.report.action;

import com.evberia.report.model.RptFileSend;
import com.evberia.report.model.RptFileSendPK;
import com.evberia.report.service.RptFileSendService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Controller;

@Controller
@Scope("prototype")
public class RptFileSendAction extends BaseAction {
	private RptFileSend rptFileSend;
	@Autowired
	private RptFileSendService rptFileSendService;

	@Override
	public String execute() {
		if (rptFileSend == null) {
			rptFileSend = new RptFileSend();
			return INPUT;
		}
		RptFileSendPK pk = rptFileSend.getId();
		if (pk != null) {
			rptFileSend = rptFileSendService.getById(pk);
		}
		// Reached when the lookup found no record; the new object keeps the submitted key, so a
		// later save creates that record.
		if (rptFileSend == null) {
			rptFileSend = new RptFileSend();
			rptFileSend.setId(pk);
		}
		return INPUT;
	}

	public String save() {
		RptFileSendPK pk = rptFileSend.getId();
		// Checks null key, null code and empty code in that order, so getRptCode is never called
		// on a null key.
		if (pk == null || pk.getRptCode() == null || "".equals(pk.getRptCode())) {
			this.addActionError("报表编号不能为空！");
		} else {
			rptFileSendService.saveOrUpdate(rptFileSend);
			this.addActionMessage("保存成功！");
		}
		return INPUT;
	}

	public RptFileSend getRptFileSend() {
		return rptFileSend;
	}

	public void setRptFileSend(RptFileSend rptFileSend) {
		this.rptFileSend = rptFileSend;
	}

}

/*
 * Struts2 action that writes dictionary data straight to the HTTP response. Each public action
 * asks DataDictionaryItemService for a JSON string and passes it to ResponseUtil.writeOut. Request
 * and response come from ServletActionContext, so these methods work only while a Struts request
 * is being handled.
 */
package com.evberia.sys.common.equipment;

import com.evberia.report.utils.ResponseUtil;

import java.io.IOException;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts2.ServletActionContext;
import org.springframework.stereotype.Controller;

@Controller
public class DataDictionaryAction {

    private static final long serialVersionUID = 1L;

    @Resource
    private DataDictionaryItemService dataDictionaryItemService;

    /**
     * Sends only the data member of the type reply, whereas getVchNames sends the vendor reply
     * whole.
     */
    public void getTypeNames() {
		String msg = dataDictionaryItemService.queryCtypeInfo();
		responseWriteOut(msg);
    }

    public void getVchNames() {
    	String msg = dataDictionaryItemService.queryCvendorInfo();
    	responseWriteOut(msg);
	}

	public void setAttribute(String name, Object value) {
        ServletActionContext.getRequest().setAttribute(name, value);
    }

    public HttpServletRequest getRequest() {
        return ServletActionContext.getRequest();
    }

    /**
     * A write failure is only printed; the action still returns normally.
     */
    private void responseWriteOut(String msg){
		try {
			HttpServletResponse response = ServletActionContext.getResponse();
			ResponseUtil.writeOut(response, msg);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}

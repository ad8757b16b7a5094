/*
 * Action with an empty constructor; all of its behaviour comes from BaseAction.
 */
package com.evberia.report.action;

import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Controller;

/**
 * Excel打印标题设置
 */
@Controller
@Scope("prototype")
public class RptExcelPrintAction extends BaseAction {
	public RptExcelPrintAction(){
		
	}
}

/*
 * Action that adds no members to what it inherits from BaseAction.
 */
package com.evberia.report.action;

public class RptViewRevAction extends BaseAction{
	
}

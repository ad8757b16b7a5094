<%@ page contentType="text/html;charset=UTF-8"%>
<%@ taglib prefix="s" uri="/struts-tags"%>
<%-- rptConditionAction!addCondVal：条件控件的HTML片段（conditionVal），及控件名 condName、类型 condType --%>
<div id="condVal" data-name="<s:property value='condName'/>" data-type="<s:property value='condType'/>"><s:property value="conditionVal" escapeHtml="false"/></div>

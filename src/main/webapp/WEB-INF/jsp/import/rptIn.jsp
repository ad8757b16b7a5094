<%@ page contentType="text/html;charset=UTF-8"%>
<%@ taglib prefix="s" uri="/struts-tags"%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>导入定义</title></head>
<body>
<h3>导入定义<s:if test="type == 0">（修改）</s:if><s:else>（新增）</s:else></h3>
<s:actionerror/>
<s:actionmessage/>
<s:fielderror/>
<form action="rptInAction!save.action" method="post">
	<input type="hidden" name="type" value="<s:property value="type"/>"/>
	<table>
		<tr><td>导入编号：</td><td>
			<s:if test="type == 0 && rptIn.inCode != null && rptIn.inCode != ''">
				<input type="text" name="rptIn.inCode" value="<s:property value="rptIn.inCode"/>" readonly="readonly"/>
			</s:if><s:else>
				<input type="text" name="rptIn.inCode" value="<s:property value="rptIn.inCode"/>"/>
			</s:else>
		</td></tr>
		<tr><td>导入名称：</td><td><input type="text" name="rptIn.inName" value="<s:property value="rptIn.inName"/>" size="40"/></td></tr>
		<s:if test="type == 0">
		<tr><td>目标表：</td><td><s:property value="rptIn.tabName"/>（<s:property value="rptIn.tabCols"/>），在“字段”页修改
			<input type="hidden" name="rptIn.tabName" value="<s:property value="rptIn.tabName"/>"/><input type="hidden" name="rptIn.tabCols" value="<s:property value="rptIn.tabCols"/>"/></td></tr>
		</s:if><s:else>
		<tr><td>目标表：</td><td><input type="text" name="rptIn.tabName" value="<s:property value="rptIn.tabName"/>"/></td></tr>
		<tr><td>表字段：</td><td><input type="text" name="rptIn.tabCols" value="<s:property value="rptIn.tabCols"/>" size="60"/>（逗号分隔）</td></tr>
		</s:else>
		<tr><td>开始行：</td><td><input type="text" name="rptIn.startLine" value="<s:property value="rptIn.startLine"/>"/></td></tr>
		<tr><td>结束行：</td><td><input type="text" name="rptIn.endLine" value="<s:property value="rptIn.endLine"/>"/></td></tr>
		<tr><td>导入所有Sheet：</td><td>
			<select name="rptIn.isSheets">
				<option value="0">否</option>
				<option value="1" <s:if test='rptIn.isSheets == "1"'>selected="selected"</s:if>>是</option>
			</select>
		</td></tr>
		<tr><td>校验Sheet：</td><td><input type="text" name="rptIn.chkSheet" value="<s:property value="rptIn.chkSheet"/>"/></td></tr>
	</table>
	<input type="submit" value="保存"/>
</form>
<s:if test="type == 0 && rptIn.inCode != null && rptIn.inCode != ''">
<p>
	<s:url var="colUrl" action="rptInColAction" escapeAmp="false"><s:param name="rptIn.inCode" value="rptIn.inCode"/></s:url>
	<s:url var="condUrl" action="rptInCondAction" escapeAmp="false"><s:param name="rptCode" value="rptIn.inCode"/></s:url>
	<s:url var="sqlUrl" action="rptInSqlAction" escapeAmp="false"><s:param name="rptCode" value="rptIn.inCode"/></s:url>
	<s:url var="viewUrl" action="rptInViewAction" escapeAmp="false"><s:param name="inCode" value="rptIn.inCode"/></s:url>
	<a href="<s:property value="#colUrl"/>">字段对应</a>
	<a href="<s:property value="#condUrl"/>">导入条件</a>
	<a href="<s:property value="#sqlUrl"/>">校验及导入前后SQL</a>
	<a href="<s:property value="#viewUrl"/>">导入页面</a>
</p>
</s:if>
<p><a href="rptInMainAction.action">返回列表</a></p>
</body>
</html>

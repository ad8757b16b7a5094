<%@ page contentType="text/html;charset=UTF-8"%>
<%@ taglib prefix="s" uri="/struts-tags"%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>Excel导入定义</title></head>
<body>
<h3>Excel导入定义</h3>
<form action="rptInMainAction.action" method="post">
	导入编号：<input type="text" name="inCode" value="<s:property value="inCode"/>"/>
	导入名称：<input type="text" name="inName" value="<s:property value="inName"/>"/>
	<input type="submit" value="查询"/>
	<a href="rptInAction.action?type=1">新增</a>
</form>
<table border="1" cellspacing="0" cellpadding="3">
	<tr><th>导入编号</th><th>导入名称</th><th>目标表</th><th>开始行</th><th>结束行</th><th>多Sheet</th><th>操作</th></tr>
	<s:iterator value="rptList">
	<tr>
		<td><s:property value="inCode"/></td>
		<td><s:property value="inName"/></td>
		<td><s:property value="tabName"/></td>
		<td><s:property value="startLine"/></td>
		<td><s:property value="endLine"/></td>
		<td><s:property value="isSheets"/></td>
		<td>
			<s:url var="editUrl" action="rptInAction" escapeAmp="false"><s:param name="rptIn.inCode" value="inCode"/></s:url>
			<s:url var="colUrl" action="rptInColAction" escapeAmp="false"><s:param name="rptIn.inCode" value="inCode"/></s:url>
			<s:url var="condUrl" action="rptInCondAction" escapeAmp="false"><s:param name="rptCode" value="inCode"/></s:url>
			<s:url var="sqlUrl" action="rptInSqlAction" escapeAmp="false"><s:param name="rptCode" value="inCode"/></s:url>
			<s:url var="viewUrl" action="rptInViewAction" escapeAmp="false"><s:param name="inCode" value="inCode"/></s:url>
			<s:url var="delUrl" action="rptInMainAction" method="delRpt" escapeAmp="false"><s:param name="delInCode" value="inCode"/></s:url>
			<a href="<s:property value="#editUrl"/>">修改</a>
			<a href="<s:property value="#colUrl"/>">字段</a>
			<a href="<s:property value="#condUrl"/>">条件</a>
			<a href="<s:property value="#sqlUrl"/>">SQL</a>
			<a href="<s:property value="#viewUrl"/>">导入</a>
			<a href="<s:property value="#delUrl"/>" onclick="return confirm('确定删除？');">删除</a>
		</td>
	</tr>
	</s:iterator>
</table>
<p>共<s:property value="totalRow"/>条，第<s:property value="currPage"/>/<s:property value="totalPage"/>页
	<s:if test="currPage > 1">
		<s:url var="prevUrl" action="rptInMainAction" escapeAmp="false"><s:param name="currPage" value="currPage-1"/><s:param name="inCode" value="inCode"/><s:param name="inName" value="inName"/></s:url>
		<a href="<s:property value="#prevUrl"/>">上一页</a>
	</s:if>
	<s:if test="currPage < totalPage">
		<s:url var="nextUrl" action="rptInMainAction" escapeAmp="false"><s:param name="currPage" value="currPage+1"/><s:param name="inCode" value="inCode"/><s:param name="inName" value="inName"/></s:url>
		<a href="<s:property value="#nextUrl"/>">下一页</a>
	</s:if>
</p>
<p><a href="rptMainAction.action">返回主页面</a></p>
</body>
</html>

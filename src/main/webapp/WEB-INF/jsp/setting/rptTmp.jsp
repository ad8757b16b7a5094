<%@ page contentType="text/html;charset=UTF-8"%>
<%@ taglib prefix="s" uri="/struts-tags"%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>模板sheet页</title></head>
<body>
<h2>模板sheet页：<s:property value="rptCode"/></h2>
<s:actionerror/><s:actionmessage/>
<p>
	<a href="rptTmpAction!dyn.action?rptCode=<s:property value='rptCode'/>">解析上传的模板</a> |
	<a href="rptTmpAction!dynToDB.action?rptCode=<s:property value='rptCode'/>">模板解析入库</a> |
	<a href="rptTmpAction.action?rptCode=<s:property value='rptCode'/>">已入库的sheet页</a>
</p>
<table border="1">
	<tr><th>sheet编号</th><th>sheet名称</th><th>sheet取数SQL</th><th>条件</th><th>条件值</th><th></th></tr>
	<s:iterator value="sheetList">
	<tr>
		<td><s:property value="id.sheetId"/></td>
		<td><s:property value="sheetName"/></td>
		<td><s:property value="sheetSeq"/></td>
		<td><s:property value="condCode"/></td>
		<td><s:property value="condVal"/></td>
		<td><a href="rptTmpColumnAction.action?pk.rptCode=<s:property value='id.rptCode'/>&amp;pk.sheetId=<s:property value='id.sheetId'/>">单元格设置</a></td>
	</tr>
	</s:iterator>
</table>
<p><a href="rptMainAction.action">主页面</a></p>
</body>
</html>

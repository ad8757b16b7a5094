<%@ page contentType="text/html;charset=UTF-8"%>
<%@ taglib prefix="s" uri="/struts-tags"%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>文件发送与TXT导出</title></head>
<body>
<h2>文件发送与TXT导出：<s:property value="rptFileSend.id.rptCode"/></h2>
<s:actionerror/><s:actionmessage/>
<p>
	<a href="rptFileSendAction.action?rptFileSend.id.rptCode=<s:property value='rptFileSend.id.rptCode'/>&amp;rptFileSend.id.operType=1">FTP发送(1)</a> |
	<a href="rptFileSendAction.action?rptFileSend.id.rptCode=<s:property value='rptFileSend.id.rptCode'/>&amp;rptFileSend.id.operType=2">TXT导出(2)</a>
</p>
<form method="post" action="rptFileSendAction!save.action">
<table border="1">
	<tr><th>报表编号</th><td><s:textfield name="rptFileSend.id.rptCode" theme="simple"/></td></tr>
	<tr><th>类型</th><td><s:select name="rptFileSend.id.operType" list="{{'1','1 FTP发送'},{'2','2 TXT导出'}}" listKey="top[0]" listValue="top[1]" theme="simple"/></td></tr>
	<tr><th>FTP地址</th><td><s:textfield name="rptFileSend.ftpIp" theme="simple"/></td></tr>
	<tr><th>FTP用户</th><td><s:textfield name="rptFileSend.ftpName" theme="simple"/></td></tr>
	<tr><th>FTP密码</th><td><s:textfield name="rptFileSend.ftpPwd" theme="simple"/></td></tr>
	<tr><th>上传目录</th><td><s:textfield name="rptFileSend.upFilePath" size="40" theme="simple"/></td></tr>
	<tr><th>文件名SQL</th><td><s:textarea name="rptFileSend.fileName" cols="70" rows="3" theme="simple"/></td></tr>
	<tr><th>文件内容SQL</th><td><s:textarea name="rptFileSend.fileCreateSql" cols="70" rows="6" theme="simple"/></td></tr>
</table>
<button type="submit">保存</button>
</form>
<p><a href="rptMainAction.action">主页面</a></p>
</body>
</html>

<%@ page contentType="text/html;charset=UTF-8"%>
<%@ taglib prefix="s" uri="/struts-tags"%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>报表参数</title></head>
<body>
<h2>报表参数</h2>
<s:actionerror/><s:actionmessage/><s:fielderror/>
<form method="get" action="rptParamAction.action">
	参数编码：<s:textfield name="rptParam.paramCode" theme="simple"/> <button type="submit">查询</button>
</form>
<form method="post" action="rptParamAction!save.action">
<table border="1">
	<tr><th>参数编码</th><td><s:textfield name="rptParam.paramCode" theme="simple"/></td></tr>
	<tr><th>参数值</th><td><s:textfield name="rptParam.paramValue" size="60" theme="simple"/></td></tr>
	<tr><th>参数说明</th><td><s:textfield name="rptParam.paramLabel" size="40" theme="simple"/></td></tr>
</table>
<button type="submit">保存</button>
</form>
<p><a href="rptMainAction.action">主页面</a></p>
</body>
</html>

<%@ page contentType="text/html;charset=UTF-8"%>
<%@ taglib prefix="s" uri="/struts-tags"%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>导入结果</title></head>
<body>
<h3>导入结果</h3>
<s:actionerror/>
<s:actionmessage/>
<s:fielderror/>
<s:url var="viewUrl" action="rptInViewAction" escapeAmp="false"><s:param name="inCode" value="inCode"/></s:url>
<p><a href="<s:property value="#viewUrl"/>">返回导入页面</a> <a href="rptInMainAction.action">返回列表</a></p>
</body>
</html>

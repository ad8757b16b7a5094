<%@ page contentType="text/html;charset=UTF-8"%>
<%@ taglib prefix="s" uri="/struts-tags"%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>出错</title></head>
<body>
<h3>出错了</h3>
<p><s:property value="exception.message"/></p>
<s:actionerror/>
<p><a href="rptMainAction.action">返回主页面</a></p>
</body>
</html>

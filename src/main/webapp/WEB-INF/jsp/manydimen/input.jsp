<%@ page contentType="text/html;charset=UTF-8"%>
<%@ taglib prefix="s" uri="/struts-tags"%>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core"%>
<%@ taglib prefix="fn" uri="http://java.sun.com/jsp/jstl/functions"%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>多维查询</title></head>
<body>
<h2>多维查询</h2>
<%@ include file="form.jspf"%>
<p><a href="jfreeChartAction!createBar.action">每日故障平均数柱状图</a> |
	<a href="downloadWordAction!queryReport.action">Word报告</a> |
	<a href="rptMainAction.action">主页面</a></p>
</body>
</html>

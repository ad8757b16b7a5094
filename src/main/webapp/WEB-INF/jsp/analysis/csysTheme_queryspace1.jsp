<%@ page contentType="text/html;charset=UTF-8"%>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core"%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>维度字典</title></head>
<body>
<h3>维度字典</h3>
<table border="1">
	<tr><th>维度</th><th>编码</th><th>名称</th></tr>
	<c:forEach items="${csysSpace}" var="d"><tr><td>空间维</td><td><c:out value="${d.spacedimen}"/></td><td><c:out value="${d.spacename}"/></td></tr></c:forEach>
	<c:forEach items="${csysTime}" var="d"><tr><td>时间维</td><td><c:out value="${d.timedimen}"/></td><td><c:out value="${d.timename}"/></td></tr></c:forEach>
	<c:forEach items="${csysBuss}" var="d"><tr><td>业务维</td><td><c:out value="${d.bussdimen}"/></td><td><c:out value="${d.bussname}"/></td></tr></c:forEach>
	<c:forEach items="${csysType}" var="d"><tr><td>指标类型</td><td><c:out value="${d.timedimen}"/></td><td><c:out value="${d.timename}"/></td></tr></c:forEach>
</table>
<p><a href="csysThemeAction!dimenSion.action">空间、时间、业务维（JSON）</a> | <a href="cthemeKpiAction!theme.action">主题</a></p>
</body>
</html>

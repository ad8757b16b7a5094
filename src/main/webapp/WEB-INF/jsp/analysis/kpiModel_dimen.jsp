<%@ page contentType="text/html;charset=UTF-8"%>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core"%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>指标维度</title></head>
<body>
<h3>指标 <c:out value="${param.kpiid}"/> 的维度</h3>
<c:if test="${flag == '1'}">
<table border="1">
	<tr><th>维度</th><th>编码</th><th>名称</th></tr>
	<c:forEach items="${csysSpace}" var="d"><tr><td>空间维</td><td><c:out value="${d.id}"/></td><td><c:out value="${d.name}"/></td></tr></c:forEach>
	<c:forEach items="${csysTime}" var="d"><tr><td>时间维</td><td><c:out value="${d.id}"/></td><td><c:out value="${d.name}"/></td></tr></c:forEach>
	<c:forEach items="${csysBuss}" var="d"><tr><td>业务维</td><td><c:out value="${d.id}"/></td><td><c:out value="${d.name}"/></td></tr></c:forEach>
</table>
</c:if>
<p><a href="kpiModelAction!layout.action">返回指标模型</a></p>
</body>
</html>

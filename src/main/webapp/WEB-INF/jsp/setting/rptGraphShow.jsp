<%@ page contentType="text/html;charset=UTF-8"%>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core"%>
<%@ taglib prefix="s" uri="/struts-tags"%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>报表图形</title></head>
<body>
<h2>报表图形：<s:property value="rptCode"/></h2>
<c:forEach items="${listMap}" var="g">
<div id="<c:out value='${g.id}'/>">
	<c:if test="${not empty g.error}"><p class="error"><c:out value="${g.error}"/></p></c:if>
	<c:if test="${not empty g.title}">
	<h3><c:out value="${g.title}"/></h3>
	<p>类型 <c:out value="${g.type}"/>，<c:out value="${g.width}"/>×<c:out value="${g.height}"/>，X轴：<c:out value="${g.xname}"/>，Y轴：<c:out value="${g.yname}"/>（<c:out value="${g.ylabel}"/>），生成于 <c:out value="${g.fildName}"/></p>
	</c:if>
	<c:if test="${not empty g.xcolumn}">
	<table border="1">
		<tr><th><c:out value="${g.xname}"/>（每<c:out value="${g.count}"/>个显示一个刻度）</th><c:forEach items="${g.xcolumn}" var="x"><th><c:out value="${x}"/></th></c:forEach></tr>
		<c:forEach items="${g.ycolumn}" var="sr">
		<tr><th><c:out value="${sr.name}"/></th><c:forEach items="${sr.data}" var="v"><td><c:out value="${v}"/></td></c:forEach></tr>
		</c:forEach>
	</table>
	</c:if>
	<c:if test="${not empty g.xycolumn}">
	<table border="1">
		<tr><th>名称</th><th><c:out value="${g.ylabel}"/></th></tr>
		<c:forEach items="${g.xycolumn}" var="p">
		<tr><td><c:out value="${p.name}"/></td><td><c:out value="${p.y}"/></td></tr>
		</c:forEach>
	</table>
	</c:if>
</div>
</c:forEach>
<p><a href="rptGraphAction.action?rptCode=<s:property value='rptCode'/>">图形设置</a> | <a href="rptMainAction.action">主页面</a></p>
</body>
</html>

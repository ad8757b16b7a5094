<%@ page contentType="text/html;charset=UTF-8"%>
<%@ taglib prefix="s" uri="/struts-tags"%>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core"%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>Word报表条件</title></head>
<body>
<h2>Word报表条件</h2>
<input type="hidden" id="flag" name="flag" value="<s:property value='flag'/>" />
<form action="wordConditionAction!findWordCon.action" method="post">
	<h3>空间维度</h3>
	<c:forEach var="c" items="${csysSpace}">
		<label><input type="checkbox" name="spaceId" value="<c:out value='${c.spacedimen}'/>" /><c:out value="${c.spacename}"/></label>
	</c:forEach>
	<h3>时间维度</h3>
	<c:forEach var="c" items="${csysTime}">
		<label><input type="radio" name="timeId" value="<c:out value='${c.timedimen}'/>" /><c:out value="${c.timename}"/></label>
	</c:forEach>
	<h3>业务维度</h3>
	<c:forEach var="c" items="${csysBuss}">
		<label><input type="checkbox" name="bussId" value="<c:out value='${c.bussdimen}'/>" /><c:out value="${c.bussname}"/></label>
	</c:forEach>
	<h3>指标列表</h3>
	第<input type="text" name="page" value="1" size="3" />页，每页<input type="text" name="rows" value="10" size="3" />行
	<input type="submit" value="查询指标" />
</form>
<h3>报表数据</h3>
<form action="wordConditionAction!findAllRptData.action" method="post">
	报表名称<input type="text" name="rptName" />
	第<input type="text" name="page" value="1" size="3" />页，每页<input type="text" name="rows" value="10" size="3" />行
	<input type="submit" value="查询报表" />
</form>
</body>
</html>

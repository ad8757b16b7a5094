<%@ page contentType="text/html;charset=UTF-8"%>
<%@ taglib prefix="s" uri="/struts-tags"%>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core"%>
<%@ taglib prefix="fn" uri="http://java.sun.com/jsp/jstl/functions"%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>指标多维查询</title></head>
<body>
<h2>指标多维查询</h2>
<p>指标ID：<s:property value="kpiid"/></p>
<%@ include file="form.jspf"%>
<p><a href="manyDimenAction.action">新查询</a></p>
</body>
</html>

<%@ page contentType="text/html;charset=UTF-8"%>
<%@ taglib prefix="s" uri="/struts-tags"%>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core"%>
<%@ taglib prefix="fn" uri="http://java.sun.com/jsp/jstl/functions"%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>多维查询条件</title></head>
<body>
<h2>多维查询条件</h2>
<p>条件（JSON）：</p>
<pre><s:property value="jsonString"/></pre>
<%@ include file="form.jspf"%>
<p><a href="manyDimenAction.action">新查询</a></p>
</body>
</html>

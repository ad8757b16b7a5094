<%@ page contentType="text/html;charset=UTF-8" deferredSyntaxAllowedAsLiteral="true"%>
<%@ taglib prefix="s" uri="/struts-tags"%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>报表表头</title></head>
<body>
<h2><s:if test="type==0">修改报表</s:if><s:else>新建报表</s:else></h2>
<%@ include file="cfgForm.jspf"%>
</body>
</html>

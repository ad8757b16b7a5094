<%@ page contentType="text/html;charset=UTF-8" deferredSyntaxAllowedAsLiteral="true"%>
<%@ taglib prefix="s" uri="/struts-tags"%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>报表表头</title></head>
<body>
<h2>报表已新增，继续设置：<s:property value="rptCfg.rptCode"/> <s:property value="rptCfg.rptName"/></h2>
<%@ include file="cfgForm.jspf"%>
</body>
</html>

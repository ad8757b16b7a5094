<%@ page contentType="text/html;charset=UTF-8"%>
<%@ taglib prefix="s" uri="/struts-tags"%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>选择颜色</title></head>
<body>
<h3>第 <s:property value="indexRecord"/> 行的颜色</h3>
<p>当前颜色：<span style="background:<s:property value='indexColour'/>">&nbsp;&nbsp;&nbsp;&nbsp;</span> <s:property value="indexColour"/></p>
<form method="get" action="rptConditionAction!setCondColour.action">
	<input type="hidden" name="indexRecord" value="<s:property value='indexRecord'/>"/>
	<input type="color" name="indexColour" value="<s:property value='indexColour == null || indexColour == "" ? "#ffffff" : indexColour'/>"/>
	<button type="submit">选择</button>
</form>
</body>
</html>

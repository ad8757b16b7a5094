<%@ page contentType="text/html;charset=UTF-8"%>
<%@ taglib prefix="s" uri="/struts-tags"%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>报表分类</title></head>
<body>
<h2><s:if test="rptType.typeId != null && rptType.typeId != ''">修改分类 <s:property value="rptType.typeId"/></s:if><s:else>添加分类</s:else></h2>
<s:if test="tip != null"><p><s:property value="tip"/></p></s:if>
<s:fielderror/><s:actionerror/>
<s:if test="rptType != null">
<form method="post" action="rptTypeAction!save.action">
<s:hidden name="rptType.typeId" theme="simple"/>
<s:hidden name="rptType.parentId" theme="simple"/>
<table border="1">
	<tr><td>上级分类</td><td><s:property value="rptType.parentId"/></td></tr>
	<tr><td>名称</td><td><s:textfield name="rptType.typeName" theme="simple"/></td></tr>
	<tr><td>代码</td><td><s:textfield name="rptType.code" theme="simple"/></td></tr>
	<tr><td>省份</td><td><s:select name="rptType.provinceId" list="provinces" listKey="value" listValue="label" theme="simple"/></td></tr>
</table>
<button type="submit">保存</button>
</form>
</s:if>
<p><a href="rptTypeAction.action?provinceId=<s:property value='rptType.provinceId'/>">报表分类</a></p>
</body>
</html>

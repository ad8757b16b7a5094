<%@ page contentType="text/html;charset=UTF-8"%>
<%@ taglib prefix="s" uri="/struts-tags"%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>报表分类节点</title></head>
<body>
<h3>分类 <s:property value="#parameters.id"/> 的下级节点</h3>
<ul>
	<s:iterator value="rs">
	<li><a href="rptTypeAction!readTree.action?provinceId=<s:property value='provinceId'/>&amp;id=<s:property value='typeId'/>"><s:property value="typeId"/> <s:property value="typeName"/></a>
		<a href="rptTypeAction!edit.action?typeId=<s:property value='typeId'/>">修改</a></li>
	</s:iterator>
</ul>
<p><a href="rptTypeAction!add.action?typeId=<s:property value='#parameters.id'/>">添加下级</a> | <a href="rptTypeAction.action?provinceId=<s:property value='provinceId'/>">报表分类</a></p>
</body>
</html>

<%@ page contentType="text/html;charset=UTF-8"%>
<%@ taglib prefix="s" uri="/struts-tags"%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>报表分类</title></head>
<body>
<h2>报表分类</h2>
<form method="get" action="rptTypeAction.action">
	省份 <s:select name="provinceId" list="provinces" listKey="value" listValue="label" theme="simple"/>
	<input type="hidden" name="parentId" value="<s:property value='#parameters.parentId == null ? -1 : #parameters.parentId[0]'/>"/>
	<button type="submit">查看</button>
</form>
<p><a href="rptTypeAction!add.action?typeId=<s:property value='#parameters.parentId == null ? -1 : #parameters.parentId[0]'/>">在此级添加分类</a>
<s:if test="#parameters.parentId != null"> | <a href="rptTypeAction.action?provinceId=<s:property value='provinceId'/>">回到顶级</a></s:if></p>
<table border="1">
	<tr><th>编号</th><th>名称</th><th>代码</th><th>省份</th><th>操作</th></tr>
	<s:iterator value="rs">
	<tr><td><s:property value="typeId"/></td><td><s:property value="typeName"/></td><td><s:property value="code"/></td><td><s:property value="provinceId"/></td>
		<td><a href="rptTypeAction.action?provinceId=<s:property value='provinceId'/>&amp;parentId=<s:property value='typeId'/>">下级</a>
			<a href="rptTypeAction!readTree.action?provinceId=<s:property value='provinceId'/>&amp;id=<s:property value='typeId'/>">下级节点</a>
			<a href="rptTypeAction!add.action?typeId=<s:property value='typeId'/>">添加下级</a>
			<a href="rptTypeAction!edit.action?typeId=<s:property value='typeId'/>">修改</a>
			<a href="rptTypeAction!delete.action?provinceId=<s:property value='provinceId'/>&amp;typeId=<s:property value='typeId'/>" onclick="return confirm('删除分类？');">删除</a></td></tr>
	</s:iterator>
</table>
<p><a href="rptCfgAction!init.action">报表目录</a> | <a href="rptMainAction.action">主页面</a></p>
</body>
</html>

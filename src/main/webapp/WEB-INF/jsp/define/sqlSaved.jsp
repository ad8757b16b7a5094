<%@ page contentType="text/html;charset=UTF-8"%>
<%@ taglib prefix="s" uri="/struts-tags"%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>报表SQL已保存</title></head>
<body>
<h2>报表 <s:property value="rptCode"/> 的SQL与字段已保存</h2>
<p>数据源 <s:property value="rptSql.connDb"/>：</p>
<pre><s:property value="rptSql.rptSql"/></pre>
<s:if test="rptSql.procedureName != null && rptSql.procedureName != ''"><p>存储过程：<s:property value="rptSql.procedureName"/></p></s:if>
<table border="1">
	<tr><th>字段</th><th>名称</th><th>类型</th><th>宽度</th><th>格式</th><th>顺序</th></tr>
	<s:iterator value="fieldList">
	<tr><td><s:property value="id.fieldCode"/></td><td><s:property value="fieldName"/></td><td><s:property value="dataType"/></td>
		<td><s:property value="showWidth"/></td><td><s:property value="showFormat"/></td><td><s:property value="fieldSeq"/></td></tr>
	</s:iterator>
</table>
<p><a href="rptSqlAction.action?rptSql.rptCode=<s:property value='rptCode'/>&amp;ismodify=1">继续修改</a> |
<a href="rptConditionAction.action?rptCode=<s:property value='rptCode'/>">查询条件</a> |
<a href="rptCfgAction!init.action">报表目录</a></p>
</body>
</html>

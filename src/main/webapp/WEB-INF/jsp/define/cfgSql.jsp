<%@ page contentType="text/html;charset=UTF-8"%>
<%@ taglib prefix="s" uri="/struts-tags"%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>报表SQL</title></head>
<body>
<h2>报表 <s:property value="rptCode"/> 的SQL</h2>
<p>已保存表头：<s:property value="rptTitle.rptTitle"/>（表 <s:property value="rptTitle.tableName"/>）</p>
<!-- 生成的SQL尚未保存：先按SQL生成字段（rptSqlAction!syncSql），再保存 -->
<form method="post" action="rptSqlAction!syncSql.action">
<input type="hidden" name="rptCode" value="<s:property value='rptCode'/>"/>
<input type="hidden" name="rptSql.rptCode" value="<s:property value='rptCode'/>"/>
<table border="1">
	<tr><td>SQL</td><td><textarea name="rptSql.rptSql" rows="6" cols="80"><s:property value="rptSql.rptSql"/></textarea></td></tr>
	<tr><td>数据源</td><td><s:select name="rptSql.connDb" list="dataSources" listKey="dsAlias" listValue="dsAlias" theme="simple"/></td></tr>
</table>
<button type="submit">按SQL生成字段</button>
</form>
<p><a href="rptCfgAction!init.action">报表目录</a></p>
</body>
</html>

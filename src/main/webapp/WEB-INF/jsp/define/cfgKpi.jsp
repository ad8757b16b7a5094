<%@ page contentType="text/html;charset=UTF-8"%>
<%@ taglib prefix="s" uri="/struts-tags"%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>按指标生成表头与SQL</title></head>
<body>
<h2>按指标生成表头与SQL</h2>
<s:actionerror/><s:fielderror/>
<!-- rptCfgAction!findById：按所选指标保存表头（RPT_TITLE），并生成 select 指标 from 表 的SQL -->
<form method="post" action="rptCfgAction!findById.action">
<table border="1">
	<tr><td>报表编号</td><td><input type="text" name="rptCode" value="<s:property value='rptCode'/>"/></td></tr>
	<tr><td>表名</td><td><input type="text" name="tableName" value="<s:property value='tableName'/>"/></td></tr>
	<tr><td>指标（英文名，用 - 分隔）</td><td><input type="text" name="kpiname" size="60" value="<s:property value='#parameters.kpiname'/>"/></td></tr>
	<tr><td>指标中文名（用 - 分隔，作为表头）</td><td><input type="text" name="chinaname" size="60" value="<s:property value='#parameters.chinaname'/>"/></td></tr>
</table>
<button type="submit">生成</button>
</form>
<p><a href="rptCfgAction!init.action">报表目录</a> | <a href="rptMainAction.action">主页面</a></p>
</body>
</html>

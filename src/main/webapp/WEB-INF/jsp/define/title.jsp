<%@ page contentType="text/html;charset=UTF-8"%>
<%@ taglib prefix="s" uri="/struts-tags"%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>报表标题</title></head>
<body>
<h2>报表 <s:property value="rptTitle.rptCode"/> 的标题（表头）</h2>
<p>每行表头的单元格用“,”分隔，行与行用“|”分隔；最后一个“;”之后可写动态表头SQL。</p>
<s:actionerror/><s:fielderror/>
<form method="post" action="rptTitleAction!save.action">
<table border="1">
	<tr><td>报表编号</td><td><s:textfield name="rptTitle.rptCode" theme="simple"/></td></tr>
	<tr><td>标题</td><td><textarea name="rptTitle.rptTitle" rows="5" cols="80"><s:property value="rptTitle.rptTitle"/></textarea></td></tr>
	<tr><td>表名（指标字典 C_KPI.TABLEID）</td><td><s:textfield name="rptTitle.tableName" theme="simple"/></td></tr>
	<tr><td>分隔符</td><td><s:textfield name="rptTitle.splitStr" size="5" theme="simple"/></td></tr>
	<tr><td>合并相同单元格</td><td><s:select name="rptTitle.merginFlag" list='{"","1","0"}' theme="simple"/>（1 合并 0 不合并）</td></tr>
</table>
<button type="submit">保存</button>
</form>
<h3>从Excel读取标题</h3>
<form method="post" action="rptTitleAction!dyn.action" enctype="multipart/form-data">
<input type="hidden" name="rptTitle.rptCode" value="<s:property value='rptTitle.rptCode'/>"/>
<input type="hidden" name="rptTitle.tableName" value="<s:property value='rptTitle.tableName'/>"/>
<input type="file" name="file"/> <button type="submit">读取（读出后请保存）</button>
</form>
<p><a href="rptSqlAction.action?rptSql.rptCode=<s:property value='rptTitle.rptCode'/>">SQL与字段</a> | <a href="rptCfgAction!init.action">报表目录</a></p>
</body>
</html>

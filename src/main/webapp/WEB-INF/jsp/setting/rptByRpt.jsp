<%@ page contentType="text/html;charset=UTF-8"%>
<%@ taglib prefix="s" uri="/struts-tags"%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>并列报表</title></head>
<body>
<h2>并列报表：<s:property value="rptCode"/></h2>
<s:actionerror/><s:actionmessage/>
<form method="post" action="rptByRptAction!save.action">
<s:hidden theme="simple" name="rptCode"/>
<table border="1">
	<tr><th>并列序号</th><th>并列报表编号</th><th></th></tr>
	<s:iterator value="columnList" status="st">
	<tr>
		<td><s:hidden theme="simple" name="columnList[%{#st.index}].id.rptCode"/><s:textfield name="columnList[%{#st.index}].id.rptSort" size="4" theme="simple"/></td>
		<td><s:textfield name="columnList[%{#st.index}].byRptCode" theme="simple"/></td>
		<td><button type="submit" formaction="rptByRptAction!delCond.action?condId=<s:property value='#st.index'/>">删除</button></td>
	</tr>
	</s:iterator>
</table>
<button type="submit" formaction="rptByRptAction!addCond.action">添加</button>
<button type="submit">保存</button>
</form>
<p><a href="rptMainAction.action">主页面</a></p>
</body>
</html>

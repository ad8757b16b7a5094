<%@ page contentType="text/html;charset=UTF-8"%>
<%@ taglib prefix="s" uri="/struts-tags"%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>条件值关联报表</title></head>
<body>
<h2>条件值关联报表：<s:property value="rptCode"/></h2>
<s:actionerror/><s:actionmessage/>
<p>变量与变量值可以是多个条件，用“#”连接（如 provid#cityid 与 01#0101）。</p>
<form method="post" action="rptCondRelAction!save.action">
<s:hidden theme="simple" name="rptCode"/>
<table border="1">
	<tr><th>顺序</th><th>变量</th><th>变量值</th><th>关联报表编号</th><th></th></tr>
	<s:iterator value="rptCondList" status="st">
	<tr>
		<td><s:hidden theme="simple" name="rptCondList[%{#st.index}].id.rptCode"/><s:textfield name="rptCondList[%{#st.index}].condSeq" size="4" theme="simple"/></td>
		<td><s:textfield name="rptCondList[%{#st.index}].id.condCode" theme="simple"/></td>
		<td><s:textfield name="rptCondList[%{#st.index}].id.condVal" theme="simple"/></td>
		<td><s:textfield name="rptCondList[%{#st.index}].relRptCode" theme="simple"/></td>
		<td><button type="submit" formaction="rptCondRelAction!delCond.action?condId=<s:property value='#st.index'/>">删除</button></td>
	</tr>
	</s:iterator>
</table>
<button type="submit" formaction="rptCondRelAction!addCond.action">添加</button>
<button type="submit">保存</button>
<button type="submit" formaction="rptCondRelAction!toCond.action">返回查询条件</button>
</form>
<p><a href="rptCondRelAction.action?rptCode=<s:property value='rptCode'/>">重新读取</a> | <a href="rptMainAction.action">主页面</a></p>
</body>
</html>

<%@ page contentType="text/html;charset=UTF-8"%>
<%@ taglib prefix="s" uri="/struts-tags"%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>导出Excel插入单元格</title></head>
<body>
<h2>导出Excel插入单元格：<s:property value="rptCode"/></h2>
<s:actionerror/><s:actionmessage/>
<p>开始类型：1 绝对位置，2 相对于数据末行；位置如 A01。</p>
<form method="post" action="rptExcelInAction!save.action">
<s:hidden theme="simple" name="rptCode"/>
<table border="1">
	<tr><th>开始类型</th><th>位置</th><th>内容</th><th></th></tr>
	<s:iterator value="columnList" status="st">
	<tr>
		<td><s:hidden theme="simple" name="columnList[%{#st.index}].id.rptCode"/><s:select name="columnList[%{#st.index}].id.startType" list="{{'1','1 绝对'},{'2','2 相对'}}" listKey="top[0]" listValue="top[1]" theme="simple"/></td>
		<td><s:textfield name="columnList[%{#st.index}].id.inLocation" size="6" theme="simple"/></td>
		<td><s:textfield name="columnList[%{#st.index}].inValue" size="40" theme="simple"/></td>
		<td><button type="submit" formaction="rptExcelInAction!delCond.action?condId=<s:property value='#st.index'/>">删除</button></td>
	</tr>
	</s:iterator>
</table>
<button type="submit" formaction="rptExcelInAction!addCond.action">添加</button>
<button type="submit">保存</button>
</form>
<p><a href="rptMainAction.action">主页面</a></p>
</body>
</html>

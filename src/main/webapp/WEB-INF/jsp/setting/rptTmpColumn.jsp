<%@ page contentType="text/html;charset=UTF-8"%>
<%@ taglib prefix="s" uri="/struts-tags"%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>模板sheet页单元格</title></head>
<body>
<h2>模板sheet页单元格：<s:property value="pk.rptCode"/> / <s:property value="pk.sheetId"/></h2>
<s:actionerror/><s:actionmessage/>
<form method="post" action="rptTmpColumnAction!save.action">
<s:hidden theme="simple" name="pk.rptCode"/><s:hidden theme="simple" name="pk.sheetId"/>
<table border="1">
	<tr><th>sheet名称</th><td><s:textfield name="sheet.sheetName" theme="simple"/></td></tr>
	<tr><th>sheet取数SQL（条件用 :条件变量）</th><td><s:textarea name="sheet.sheetSeq" cols="80" rows="4" theme="simple"/></td></tr>
	<tr><th>条件</th><td><s:textfield name="sheet.condCode" theme="simple"/></td></tr>
	<tr><th>条件值</th><td><s:textfield name="sheet.condVal" theme="simple"/></td></tr>
</table>
<h3>单元格（excel位置 ← sql查询结果集位置，如 A01）</h3>
<table border="1">
	<tr><th>excel位置</th><th>sql查询结果集位置</th><th></th></tr>
	<s:iterator value="columnList" status="st">
	<tr>
		<td><s:hidden theme="simple" name="columnList[%{#st.index}].id.rptCode"/><s:hidden theme="simple" name="columnList[%{#st.index}].id.sheetId"/><s:textfield name="columnList[%{#st.index}].id.xlsLocation" size="6" theme="simple"/></td>
		<td><s:textfield name="columnList[%{#st.index}].reLocation" size="20" theme="simple"/></td>
		<td><button type="submit" formaction="rptTmpColumnAction!delCond.action?condId=<s:property value='#st.index'/>">删除</button></td>
	</tr>
	</s:iterator>
</table>
<button type="submit" formaction="rptTmpColumnAction!addCond.action">添加</button>
<button type="submit">保存</button>
</form>
<p><a href="rptTmpAction.action?rptCode=<s:property value='pk.rptCode'/>">返回sheet页</a> | <a href="rptMainAction.action">主页面</a></p>
</body>
</html>

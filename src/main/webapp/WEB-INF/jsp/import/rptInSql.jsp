<%@ page contentType="text/html;charset=UTF-8"%>
<%@ taglib prefix="s" uri="/struts-tags"%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>校验及导入前后SQL</title></head>
<body>
<h3>校验及导入前后SQL：<s:property value="rptCode"/></h3>
<p>类型：1=校验（查询首列大于0时提示“提示信息”表达式的值，表达式中可用查询的列名）；3=导入前执行；4=导入后执行。SQL中 :条件变量 取页面条件值。</p>
<s:actionerror/>
<s:actionmessage/>
<s:fielderror/>
<form action="rptInSqlAction!save.action" method="post">
	<input type="hidden" name="rptCode" value="<s:property value="rptCode"/>"/>
	<table border="1" cellspacing="0" cellpadding="3">
		<tr><th>类型</th><th>序号</th><th>SQL</th><th>提示信息</th><th></th></tr>
		<s:iterator value="rptInSqlList" status="st">
		<tr>
			<td><input type="hidden" name="rptInSqlList[<s:property value="#st.index"/>].id.inCode" value="<s:property value="id.inCode"/>"/>
				<select name="rptInSqlList[<s:property value="#st.index"/>].id.execType">
					<option value="1">1 校验</option>
					<option value="3" <s:if test='id.execType == "3"'>selected="selected"</s:if>>3 导入前</option>
					<option value="4" <s:if test='id.execType == "4"'>selected="selected"</s:if>>4 导入后</option>
				</select></td>
			<td><input type="text" name="rptInSqlList[<s:property value="#st.index"/>].id.execSeq" value="<s:property value="id.execSeq"/>" size="3"/></td>
			<td><textarea name="rptInSqlList[<s:property value="#st.index"/>].sqlText" rows="3" cols="60"><s:property value="sqlText"/></textarea></td>
			<td><input type="text" name="rptInSqlList[<s:property value="#st.index"/>].retVal" value="<s:property value="retVal"/>" size="30"/></td>
			<td><input type="submit" value="删除" formaction="rptInSqlAction!delCond.action?condId=<s:property value="#st.index"/>"/></td>
		</tr>
		</s:iterator>
	</table>
	<input type="submit" value="添加" formaction="rptInSqlAction!addCond.action"/>
	<input type="submit" value="保存"/>
	<input type="submit" value="导入条件" formaction="rptInSqlAction!toCond.action"/>
</form>
<p><a href="rptInMainAction.action">返回列表</a></p>
</body>
</html>

<%@ page contentType="text/html;charset=UTF-8"%>
<%@ taglib prefix="s" uri="/struts-tags"%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>条件值对应导入编号</title></head>
<body>
<h3>条件值对应导入编号：<s:property value="rptCode"/></h3>
<p>关联=1 的条件变量（多个用 # 连接，按条件序号）取下列值时，导入改用对应的导入编号。</p>
<s:actionerror/>
<s:actionmessage/>
<s:fielderror/>
<form action="rptInCondRelAction!save.action" method="post">
	<input type="hidden" name="rptCode" value="<s:property value="rptCode"/>"/>
	<table border="1" cellspacing="0" cellpadding="3">
		<tr><th>条件变量</th><th>变量值</th><th>导入编号</th><th>序号</th><th></th></tr>
		<s:iterator value="rptCondList" status="st">
		<tr>
			<td><input type="hidden" name="rptCondList[<s:property value="#st.index"/>].id.inCode" value="<s:property value="id.inCode"/>"/>
				<input type="text" name="rptCondList[<s:property value="#st.index"/>].id.condCode" value="<s:property value="id.condCode"/>"/></td>
			<td><input type="text" name="rptCondList[<s:property value="#st.index"/>].id.condVal" value="<s:property value="id.condVal"/>"/></td>
			<td><input type="text" name="rptCondList[<s:property value="#st.index"/>].relRptCode" value="<s:property value="relRptCode"/>"/></td>
			<td><input type="text" name="rptCondList[<s:property value="#st.index"/>].condSeq" value="<s:property value="condSeq"/>" size="3"/></td>
			<td><input type="submit" value="删除" formaction="rptInCondRelAction!delCond.action?condId=<s:property value="#st.index"/>"/></td>
		</tr>
		</s:iterator>
	</table>
	<input type="submit" value="添加" formaction="rptInCondRelAction!addCond.action"/>
	<input type="submit" value="保存"/>
	<input type="submit" value="返回导入条件" formaction="rptInCondRelAction!toCond.action"/>
</form>
</body>
</html>

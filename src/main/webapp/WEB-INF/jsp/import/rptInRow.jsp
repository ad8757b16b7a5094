<%@ page contentType="text/html;charset=UTF-8"%>
<%@ taglib prefix="s" uri="/struts-tags"%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>字段行取值</title></head>
<body>
<h3>字段行取值：<s:property value="inCode"/> / <s:property value="inCol"/></h3>
<p>Excel中指定行（如 3，或范围 3-8）的本字段改用下面的取值函数。</p>
<s:actionerror/>
<s:actionmessage/>
<s:fielderror/>
<form action="rptInRowAction!save.action" method="post">
	<input type="hidden" name="inCode" value="<s:property value="inCode"/>"/>
	<input type="hidden" name="inCol" value="<s:property value="inCol"/>"/>
	<table border="1" cellspacing="0" cellpadding="3">
		<tr><th>行序号</th><th>取值函数</th><th></th></tr>
		<s:iterator value="rptCondList" status="st">
		<tr>
			<td><input type="hidden" name="rptCondList[<s:property value="#st.index"/>].id.inCode" value="<s:property value="id.inCode"/>"/>
				<input type="hidden" name="rptCondList[<s:property value="#st.index"/>].id.inCol" value="<s:property value="id.inCol"/>"/>
				<input type="text" name="rptCondList[<s:property value="#st.index"/>].id.rowSeq" value="<s:property value="id.rowSeq"/>" size="8"/></td>
			<td><input type="text" name="rptCondList[<s:property value="#st.index"/>].rowVal" value="<s:property value="rowVal"/>" size="40"/></td>
			<td><input type="submit" value="删除" formaction="rptInRowAction!delCond.action?condId=<s:property value="#st.index"/>"/></td>
		</tr>
		</s:iterator>
	</table>
	<input type="submit" value="添加" formaction="rptInRowAction!addCond.action"/>
	<input type="submit" value="保存"/>
</form>
<p><s:url var="colUrl" action="rptInColAction" escapeAmp="false"><s:param name="rptIn.inCode" value="inCode"/></s:url>
	<a href="<s:property value="#colUrl"/>">返回字段对应</a></p>
</body>
</html>

<%@ page contentType="text/html;charset=UTF-8"%>
<%@ taglib prefix="s" uri="/struts-tags"%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>测试页面</title></head>
<body>
<h2>测试页面</h2>
<s:actionerror/><s:actionmessage/>
<s:if test="imgUrl != null"><img src="<s:property value='imgUrl'/>"/></s:if>
<s:if test="img1Url != null"><img src="<s:property value='img1Url'/>"/></s:if>
<form method="post" action="rptTestAction!save.action">
<table border="1">
	<tr><th>报表编号</th><th>报表名称</th></tr>
	<s:iterator value="cfgList" status="st">
	<tr>
		<td><s:textfield name="cfgList[%{#st.index}].rptCode" theme="simple"/></td>
		<td><s:property value="rptName"/></td>
	</tr>
	</s:iterator>
</table>
<button type="submit">保存（在服务器日志中打印报表编号）</button>
</form>
<p><a href="rptMainAction.action">主页面</a></p>
</body>
</html>

<%@ page contentType="text/html;charset=UTF-8"%>
<%@ taglib prefix="s" uri="/struts-tags"%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>报表批量生成结果</title></head>
<body>
<h3>报表批量生成并上传PRM接口</h3>
<s:if test="tip != null"><p id="tip" style="color:red"><s:property value="tip"/></p></s:if>
<s:if test="failRpts != null && failRpts.size() > 0">
	<p>以下报表未成功：</p>
	<table border="1" cellspacing="0" cellpadding="3">
		<tr><th>报表编号</th><th>原因</th></tr>
		<s:iterator value="failRpts">
			<tr><td><s:property value="[0].get('RPT_CODE')"/></td><td><s:property value="[0].get('ERR_MSG')"/></td></tr>
		</s:iterator>
	</table>
</s:if>
<s:elseif test="tip == null">
	<p id="done">报表 <s:property value="rptCodes"/> 已生成并上传（账期 <s:property value="billCycle"/>，省份 <s:property value="provinceId"/>）。</p>
</s:elseif>
<p><a href="rptCfgAction!execList.action">返回报表列表</a> <a href="rptMainAction.action">返回主页面</a></p>
</body>
</html>

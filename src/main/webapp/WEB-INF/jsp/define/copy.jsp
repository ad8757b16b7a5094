<%@ page contentType="text/html;charset=UTF-8"%>
<%@ taglib prefix="s" uri="/struts-tags"%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>复制报表</title></head>
<body>
<s:if test="type==0 && rptCfg.rptCode != null && rptCfg.rptCode != ''">
	<h2>已复制为报表 <s:property value="rptCfg.rptCode"/> <s:property value="rptCfg.rptName"/></h2>
	<p><a href="rptCfgAction!add.action?type=0&amp;rptCode=<s:property value='rptCfg.rptCode'/>">查看新报表</a></p>
</s:if>
<s:else><h2>复制报表 <s:property value="rptCode"/> <s:property value="rptName"/></h2></s:else>
<s:actionerror/><s:fielderror/>
<!-- type=1 复制（标题、SQL、条件、字段、图形、模板页等一并复制）；type=0 修改 -->
<form method="post" action="rptCopyAction!save.action">
<input type="hidden" name="rptCode" value="<s:property value='rptCode'/>"/>
<input type="hidden" name="rptName" value="<s:property value='rptName'/>"/>
<input type="hidden" name="type" value="<s:property value='type == 0 && (rptCfg.rptCode == null || rptCfg.rptCode == \"\") ? 1 : type'/>"/>
<table border="1">
	<tr><td>原报表</td><td><s:property value="rptCode"/> <s:property value="rptName"/></td></tr>
	<tr><td>新报表编号</td><td><s:textfield name="rptCfg.rptCode" theme="simple"/></td></tr>
	<tr><td>新报表名称</td><td><s:textfield name="rptCfg.rptName" size="40" theme="simple"/></td></tr>
</table>
<s:hidden name="rptCfg.rptType" theme="simple"/><s:hidden name="rptCfg.pageFlag" theme="simple"/><s:hidden name="rptCfg.pageNum" theme="simple"/><s:hidden name="rptCfg.totalFlag" theme="simple"/>
<s:hidden name="rptCfg.printFlag" theme="simple"/><s:hidden name="rptCfg.exportFlag" theme="simple"/><s:hidden name="rptCfg.analyseFlag" theme="simple"/><s:hidden name="rptCfg.helpFlag" theme="simple"/>
<s:hidden name="rptCfg.defaultWidth" theme="simple"/><s:hidden name="rptCfg.tmpFlag" theme="simple"/><s:hidden name="rptCfg.tmpFn" theme="simple"/><s:hidden name="rptCfg.tmpSuffix" theme="simple"/>
<s:hidden name="rptCfg.sendFlag" theme="simple"/><s:hidden name="rptCfg.exportNameFun" theme="simple"/><s:hidden name="rptCfg.txtFlag" theme="simple"/><s:hidden name="rptCfg.childName" theme="simple"/>
<s:hidden name="rptCfg.provinceId" theme="simple"/><s:hidden name="rptCfg.typeId" theme="simple"/>
<button type="submit">保存</button>
</form>
<p><a href="rptCfgAction!init.action">报表目录</a></p>
</body>
</html>

<%@ page contentType="text/html;charset=UTF-8"%>
<%@ taglib prefix="s" uri="/struts-tags"%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>Excel导入导出设置</title></head>
<body>
<h2>Excel导入导出设置：<s:property value="rptImXlsSetting.rptCode"/></h2>
<s:actionerror/><s:actionmessage/><s:fielderror fieldName="rptImXlsSetting.rptCode"/>
<form method="post" action="rptImXlsSettingAction!save.action">
<s:hidden theme="simple" name="rptCode" value="%{rptImXlsSetting.rptCode}"/>
<s:hidden theme="simple" name="rptImXlsSetting.rptCode"/>
<table border="1">
	<tr><th>拆分方式（0不拆分，1、2、3按下面的条件拆分）</th><td><s:select name="rptImXlsSetting.splitSheet" list="{{'0','0 不拆分'},{'1','1'},{'2','2'},{'3','3'}}" listKey="top[0]" listValue="top[1]" theme="simple"/></td></tr>
	<tr><th>生成汇总页</th><td><s:select name="rptImXlsSetting.totalPageFlag" list="{{'0','否'},{'1','是'}}" listKey="top[0]" listValue="top[1]" theme="simple"/></td></tr>
	<tr><th>汇总页标题</th><td><s:textfield name="rptImXlsSetting.totalPageTitle" theme="simple"/><s:fielderror fieldName="rptImXlsSetting.totalPageTitle"/></td></tr>
	<tr><th>显示导出日期</th><td><s:select name="rptImXlsSetting.exportDateFlag" list="{{'0','否'},{'1','是'}}" listKey="top[0]" listValue="top[1]" theme="simple"/></td></tr>
	<tr><th>显示备注</th><td><s:select name="rptImXlsSetting.remarkFlag" list="{{'0','否'},{'1','是'}}" listKey="top[0]" listValue="top[1]" theme="simple"/></td></tr>
	<tr><th>备注别名</th><td><s:textfield name="rptImXlsSetting.remarkAlias" theme="simple"/></td></tr>
	<tr><th>导出文件名函数</th><td><s:textfield name="rptImXlsSetting.exportNamefun" size="60" theme="simple"/></td></tr>
	<tr><th>帮助说明</th><td><s:textarea name="rptImXlsSetting.helpDetail" cols="60" rows="3" theme="simple"/></td></tr>
	<tr><th>标题小计行数</th><td><s:textfield name="rptImXlsSetting.titleSmaLineNum" size="4" theme="simple"/><s:fielderror fieldName="rptImXlsSetting.titleSmaLineNum"/></td></tr>
	<tr><th>内容小计行数</th><td><s:textfield name="rptImXlsSetting.smaContLineNum" size="4" theme="simple"/><s:fielderror fieldName="rptImXlsSetting.smaContLineNum"/></td></tr>
</table>
<h3>拆分条件</h3>
<table border="1">
	<tr><th>序号</th><th>条件编码</th><th>参与关联报表</th><th>取值</th><th></th></tr>
	<s:iterator value="rptXlsConTypes" status="st">
	<tr>
		<td><s:property value="#st.count"/></td>
		<td><s:hidden theme="simple" name="rptXlsConTypes[%{#st.index}].rptCode"/><s:hidden theme="simple" name="rptXlsConTypes[%{#st.index}].condCode"/><s:property value="condCode"/></td>
		<td><s:select name="rptXlsConTypes[%{#st.index}].condRel" list="{{'0','否'},{'1','是'}}" listKey="top[0]" listValue="top[1]" theme="simple"/></td>
		<td><s:select name="rptXlsConTypes[%{#st.index}].expType" list="{{'0','按条件值'},{'1','全部时取第一个拆分条件'}}" listKey="top[0]" listValue="top[1]" theme="simple"/></td>
		<td><button type="submit" formaction="rptImXlsSettingAction!delCondType.action?index=<s:property value='#st.index'/>">删除</button></td>
	</tr>
	</s:iterator>
</table>
<p>
	<s:select name="condCode" list="rptCondList" listKey="id.condCode" listValue="condName + '(' + id.condCode + ')'" theme="simple"/>
	<button type="submit" formaction="rptImXlsSettingAction!addCondType.action">添加拆分条件</button>
	<button type="submit" formaction="rptImXlsSettingAction!condRel.action">刷新关联报表显示</button>
</p>
<button type="submit">保存</button>
</form>
<p>
	<s:if test="showCondRel"><a href="rptCondRelAction.action?rptCode=<s:property value='rptImXlsSetting.rptCode'/>">条件值关联报表</a> | </s:if>
	<a href="rptExcelStyleAction.action?rptCode=<s:property value='rptImXlsSetting.rptCode'/>">Excel样式</a> |
	<a href="rptPrintSettingAction.action?rptCode=<s:property value='rptImXlsSetting.rptCode'/>">打印设置</a> |
	<a href="rptMainAction.action">主页面</a>
</p>
</body>
</html>

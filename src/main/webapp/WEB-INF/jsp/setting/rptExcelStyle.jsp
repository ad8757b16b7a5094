<%@ page contentType="text/html;charset=UTF-8"%>
<%@ taglib prefix="s" uri="/struts-tags"%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>Excel样式</title></head>
<body>
<h2>Excel样式：<s:property value="rptExcelStyle.rptCode"/></h2>
<s:actionerror/><s:actionmessage/><s:fielderror/>
<p>颜色为POI的颜色索引（如 9 白色，22 灰色，8 黑色），对齐为 left/center/right，粗细为 bold/normal。</p>
<form method="post" action="rptExcelStyleAction!save.action">
<s:hidden theme="simple" name="rptCode" value="%{rptExcelStyle.rptCode}"/>
<s:hidden theme="simple" name="rptExcelStyle.rptCode"/>
<table border="1">
	<tr><th>部分</th><th>背景色</th><th>字体</th><th>字体颜色</th><th>字号</th><th>粗细</th><th>对齐</th></tr>
	<tr><th>报表名称</th>
		<td><s:textfield name="rptExcelStyle.nameBgColor" size="8" theme="simple"/></td>
		<td><s:textfield name="rptExcelStyle.nameFont" size="8" theme="simple"/></td>
		<td><s:textfield name="rptExcelStyle.nameFontColor" size="8" theme="simple"/></td>
		<td><s:textfield name="rptExcelStyle.nameFontSize" size="8" theme="simple"/></td>
		<td><s:textfield name="rptExcelStyle.nameFontWeight" size="8" theme="simple"/></td>
		<td><s:textfield name="rptExcelStyle.nameAlign" size="8" theme="simple"/></td>
	</tr>
	<tr><th>查询条件</th>
		<td><s:textfield name="rptExcelStyle.condBgColor" size="8" theme="simple"/></td>
		<td><s:textfield name="rptExcelStyle.condFont" size="8" theme="simple"/></td>
		<td><s:textfield name="rptExcelStyle.condFontColor" size="8" theme="simple"/></td>
		<td><s:textfield name="rptExcelStyle.condFontSize" size="8" theme="simple"/></td>
		<td><s:textfield name="rptExcelStyle.condFontWeight" size="8" theme="simple"/></td>
		<td><s:textfield name="rptExcelStyle.condAlign" size="8" theme="simple"/></td>
	</tr>
	<tr><th>表头</th>
		<td><s:textfield name="rptExcelStyle.titleBgColor" size="8" theme="simple"/></td>
		<td><s:textfield name="rptExcelStyle.titleFont" size="8" theme="simple"/></td>
		<td><s:textfield name="rptExcelStyle.titleFontColor" size="8" theme="simple"/></td>
		<td><s:textfield name="rptExcelStyle.titleFontSize" size="8" theme="simple"/></td>
		<td><s:textfield name="rptExcelStyle.titleFontWeight" size="8" theme="simple"/></td>
		<td><s:textfield name="rptExcelStyle.titleAlign" size="8" theme="simple"/></td>
	</tr>
	<tr><th>内容</th>
		<td><s:textfield name="rptExcelStyle.cntBgColor" size="8" theme="simple"/></td>
		<td><s:textfield name="rptExcelStyle.cntFont" size="8" theme="simple"/></td>
		<td><s:textfield name="rptExcelStyle.cntFontColor" size="8" theme="simple"/></td>
		<td><s:textfield name="rptExcelStyle.cntFontSize" size="8" theme="simple"/></td>
		<td><s:textfield name="rptExcelStyle.cntFontWeight" size="8" theme="simple"/></td>
		<td><s:textfield name="rptExcelStyle.cntAlign" size="8" theme="simple"/></td>
	</tr>
	<tr><th>备注</th>
		<td><s:textfield name="rptExcelStyle.bakBgColor" size="8" theme="simple"/></td>
		<td><s:textfield name="rptExcelStyle.bakFont" size="8" theme="simple"/></td>
		<td><s:textfield name="rptExcelStyle.bakFontColor" size="8" theme="simple"/></td>
		<td><s:textfield name="rptExcelStyle.bakFontSize" size="8" theme="simple"/></td>
		<td><s:textfield name="rptExcelStyle.bakFontWeight" size="8" theme="simple"/></td>
		<td><s:textfield name="rptExcelStyle.bakAlign" size="8" theme="simple"/></td>
	</tr>
</table>
<button type="submit">保存</button>
<button type="submit" formaction="rptExcelStyleAction!toImXlsSet.action">返回Excel导入导出设置</button>
</form>
<p><a href="rptMainAction.action">主页面</a></p>
</body>
</html>

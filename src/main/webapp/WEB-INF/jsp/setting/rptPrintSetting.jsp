<%@ page contentType="text/html;charset=UTF-8"%>
<%@ taglib prefix="s" uri="/struts-tags"%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>打印设置</title></head>
<body>
<h2>打印设置：<s:property value="rptPrintSetting.rptCode"/></h2>
<s:actionerror/><s:actionmessage/><s:fielderror/>
<form method="post" action="rptPrintSettingAction!save.action">
<s:hidden theme="simple" name="rptCode" value="%{rptPrintSetting.rptCode}"/>
<s:hidden theme="simple" name="rptPrintSetting.rptCode"/>
<table border="1">
	<tr><th>方向</th><td><s:select name="rptPrintSetting.direction" list="{{'0','纵向'},{'1','横向'}}" listKey="top[0]" listValue="top[1]" theme="simple"/></td></tr>
	<tr><th>缩放比例(%)</th><td><s:textfield name="rptPrintSetting.scale" size="4" theme="simple"/></td></tr>
	<tr><th>纸张</th><td><s:textfield name="rptPrintSetting.pageSize" theme="simple"/></td></tr>
	<tr><th>打印质量</th><td><s:textfield name="rptPrintSetting.printQuality" size="6" theme="simple"/></td></tr>
	<tr><th>对齐方式</th><td><s:textfield name="rptPrintSetting.alignType" size="4" theme="simple"/></td></tr>
	<tr><th>打印区域</th><td><s:textfield name="rptPrintSetting.printArea" size="6" theme="simple"/></td></tr>
	<tr><th>打印标题</th><td><s:textfield name="rptPrintSetting.printTitle" size="40" theme="simple"/></td></tr>
</table>
<button type="submit">保存</button>
<button type="submit" formaction="rptPrintSettingAction!toImXlsSet.action">返回Excel导入导出设置</button>
</form>
<p><a href="rptMainAction.action">主页面</a></p>
</body>
</html>

<%@ page contentType="text/html;charset=UTF-8"%>
<%@ taglib prefix="s" uri="/struts-tags"%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>报表字段</title></head>
<body>
<h2>报表字段 <s:property value="rptField.id.rptCode"/> / <s:property value="rptField.id.fieldCode"/></h2>
<s:actionerror/><s:fielderror/>
<form method="post" action="rptFieldAction!save.action">
<table border="1">
	<tr><td>报表编号</td><td><s:textfield name="rptField.id.rptCode" theme="simple"/></td></tr>
	<tr><td>字段编码</td><td><s:textfield name="rptField.id.fieldCode" theme="simple"/></td></tr>
	<tr><td>字段名称</td><td><s:textfield name="rptField.fieldName" theme="simple"/></td></tr>
	<tr><td>数据类型</td><td><s:textfield name="rptField.dataType" theme="simple"/></td></tr>
	<tr><td>显示宽度</td><td><s:textfield name="rptField.showWidth" theme="simple"/></td></tr>
	<tr><td>显示格式</td><td><s:textfield name="rptField.showFormat" theme="simple"/></td></tr>
	<tr><td>对齐（1左 2右 3中）</td><td><s:textfield name="rptField.alignType" theme="simple"/></td></tr>
	<tr><td>列合计 / 行合计（2 合计）</td><td><s:textfield name="rptField.columnTotalFlag" size="2" theme="simple"/> <s:textfield name="rptField.rowTotalFlag" size="2" theme="simple"/></td></tr>
	<tr><td>合并（2 合并）</td><td><s:textfield name="rptField.uniteFlag" size="2" theme="simple"/></td></tr>
	<tr><td>顺序</td><td><s:textfield name="rptField.fieldSeq" theme="simple"/></td></tr>
	<tr><td>字段公式</td><td><s:textfield name="rptField.fieldFun" size="50" theme="simple"/></td></tr>
	<tr><td>背景色公式</td><td><s:textfield name="rptField.bgColorFun" size="50" theme="simple"/></td></tr>
	<tr><td>字体色公式</td><td><s:textfield name="rptField.fontColorFun" size="50" theme="simple"/></td></tr>
	<tr><td>钻取报表</td><td><s:textfield name="rptField.nextRptCode" theme="simple"/></td></tr>
	<tr><td>说明</td><td><s:textfield name="rptField.fieldNote" size="50" theme="simple"/></td></tr>
</table>
<button type="submit">保存</button>
</form>
<p><a href="rptSqlAction.action?rptSql.rptCode=<s:property value='rptField.id.rptCode'/>">SQL与字段</a> | <a href="rptCfgAction!init.action">报表目录</a></p>
</body>
</html>

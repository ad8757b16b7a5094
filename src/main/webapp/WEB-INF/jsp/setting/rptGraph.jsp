<%@ page contentType="text/html;charset=UTF-8"%>
<%@ taglib prefix="s" uri="/struts-tags"%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>报表图形</title></head>
<body>
<h2>报表图形：<s:property value="rptCode"/></h2>
<s:actionerror/><s:actionmessage/>
<h3>已配置的图形（最多4个）</h3>
<table border="1">
	<tr><th>编号</th><th>标题</th><th>类型</th><th>X轴</th><th>Y轴名称</th><th>宽×高</th><th></th></tr>
	<s:iterator value="graphList">
	<tr>
		<td><s:property value="id.graphId"/></td>
		<td><s:property value="graphName"/></td>
		<td><s:property value="graphType"/></td>
		<td><s:property value="XName"/>（<s:property value="XColumn"/>）</td>
		<td><s:property value="YName"/></td>
		<td><s:property value="graphWidth"/>×<s:property value="graphHeight"/></td>
		<td>
			<a href="rptGraphAction!modifyGraph.action?rptCode=<s:property value='id.rptCode'/>&amp;graphId=<s:property value='id.graphId'/>">修改</a>
			<a href="rptGraphAction!delGraph.action?rptCode=<s:property value='id.rptCode'/>&amp;graphId=<s:property value='id.graphId'/>">删除</a>
		</td>
	</tr>
	</s:iterator>
</table>
<p>
	<a href="rptGraphAction!newGraph.action?rptCode=<s:property value='rptCode'/>">新增图形</a> |
	<a href="rptGraphAction!findGraph.action?rptCode=<s:property value='rptCode'/>">显示图形</a>
</p>
<h3><s:if test="action == 1">修改图形 <s:property value="graph.id.graphId"/></s:if><s:else>新增图形</s:else></h3>
<form method="post" action="rptGraphAction!save.action">
<s:hidden theme="simple" name="rptCode"/>
<s:hidden theme="simple" name="action"/>
<s:if test="action == 1"><s:hidden theme="simple" name="graph.id.rptCode"/><s:hidden theme="simple" name="graph.id.graphId"/></s:if>
<table border="1">
	<tr><th>标题</th><td><s:textfield name="graph.graphName" theme="simple"/></td></tr>
	<tr><th>类型</th><td><s:select name="graph.graphType" list="{{'1','1 曲线图'},{'2','2 柱状图'},{'3','3 饼图'}}" listKey="top[0]" listValue="top[1]" theme="simple"/></td></tr>
	<tr><th>X轴名称</th><td><s:textfield name="graph.XName" theme="simple"/></td></tr>
	<tr><th>X轴字段</th><td><s:select name="graph.XColumn" list="fieldXList" listKey="id.fieldCode" listValue="fieldName + '(' + id.fieldCode + ')'" headerKey="" headerValue="" theme="simple"/></td></tr>
	<tr><th>Y轴名称</th><td><s:textfield name="graph.YName" theme="simple"/></td></tr>
	<tr><th>宽度</th><td><s:textfield name="graph.graphWidth" size="5" theme="simple"/></td></tr>
	<tr><th>高度</th><td><s:textfield name="graph.graphHeight" size="5" theme="simple"/></td></tr>
	<tr><th>关联报表</th><td><s:textfield name="graph.relRptCode" theme="simple"/></td></tr>
	<tr><th>排序字段</th><td><s:select name="graph.orderColumn" list="totalFieldList" listKey="id.fieldCode" listValue="fieldName + '(' + id.fieldCode + ')'" headerKey="" headerValue="" theme="simple"/></td></tr>
	<tr><th>排序方式</th><td><s:select name="graph.ascDesc" list="{{'1','升序'},{'2','降序'}}" listKey="top[0]" listValue="top[1]" theme="simple"/></td></tr>
</table>
<h4>Y轴列</h4>
<table border="1">
	<tr><th>Y轴字段</th><th>Y轴标签</th><th></th></tr>
	<s:iterator value="yzList" status="st">
	<tr>
		<td><s:select name="yzList[%{#st.index}].YColumn" list="fieldList" listKey="id.fieldCode" listValue="fieldName + '(' + id.fieldCode + ')'" theme="simple"/></td>
		<td><s:textfield name="yzList[%{#st.index}].YLabel" theme="simple"/></td>
		<td><button type="submit" formaction="rptGraphAction!delCond.action?condId=<s:property value='#st.index'/>">删除</button></td>
	</tr>
	</s:iterator>
</table>
<button type="submit" formaction="rptGraphAction!addCond.action">添加Y轴列</button>
<button type="submit">保存</button>
</form>
<p><a href="rptMainAction.action">主页面</a></p>
</body>
</html>

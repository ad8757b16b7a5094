<%@ page contentType="text/html;charset=UTF-8"%>
<%@ taglib prefix="s" uri="/struts-tags"%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>报表SQL与字段</title></head>
<body>
<h2>报表 <s:property value="rptCode"/> 的SQL与字段</h2>
<s:if test="tip != null"><p><s:property value="tip"/></p></s:if>
<s:if test='#request.flag == "1"'><p>已按SQL生成字段，核对后请保存。</p></s:if>
<s:actionerror/><s:fielderror/>
<form method="post" action="rptSqlAction!save.action">
<input type="hidden" name="rptCode" value="<s:property value='rptCode'/>"/>
<input type="hidden" name="rptSql.rptCode" value="<s:property value='rptCode'/>"/>
<input type="hidden" name="ismodify" value="<s:property value='ismodify'/>"/>
<input type="hidden" name="flag" value="<s:property value='flag'/>"/>
<table border="1">
	<tr><td>SQL（分号后为动态列SQL）</td><td><textarea name="rptSql.rptSql" rows="6" cols="80"><s:property value="rptSql.rptSql"/></textarea></td></tr>
	<tr><td>存储过程（不写SQL时）</td><td><input type="text" name="rptSql.procedureName" value="<s:property value='rptSql.procedureName'/>"/></td></tr>
	<tr><td>数据源</td><td><s:select name="rptSql.connDb" list="dataSources == null ? {} : dataSources" listKey="dsAlias" listValue="dsAlias" theme="simple"/></td></tr>
</table>
<h3>字段</h3>
<table border="1">
	<tr><th>字段</th><th>名称</th><th>类型</th><th>宽度</th><th>格式</th><th>对齐</th><th>列合计</th><th>行合计</th><th>合并</th><th>顺序</th><th>公式</th><th>背景色公式</th><th>字体色公式</th><th>钻取报表</th><th>说明</th><th></th></tr>
	<s:iterator value="fieldList" status="st">
	<tr>
		<td><input type="hidden" name="fieldList[<s:property value='#st.index'/>].id.rptCode" value="<s:property value='id.rptCode'/>"/>
			<input type="text" name="fieldList[<s:property value='#st.index'/>].id.fieldCode" value="<s:property value='id.fieldCode'/>" size="10"/></td>
		<td><input type="text" name="fieldList[<s:property value='#st.index'/>].fieldName" value="<s:property value='fieldName'/>" size="10"/></td>
		<td><input type="text" name="fieldList[<s:property value='#st.index'/>].dataType" value="<s:property value='dataType'/>" size="8"/></td>
		<td><input type="text" name="fieldList[<s:property value='#st.index'/>].showWidth" value="<s:property value='showWidth'/>" size="4"/></td>
		<td><input type="text" name="fieldList[<s:property value='#st.index'/>].showFormat" value="<s:property value='showFormat'/>" size="10"/></td>
		<td><input type="text" name="fieldList[<s:property value='#st.index'/>].alignType" value="<s:property value='alignType'/>" size="2"/></td>
		<td><input type="text" name="fieldList[<s:property value='#st.index'/>].columnTotalFlag" value="<s:property value='columnTotalFlag'/>" size="2"/></td>
		<td><input type="text" name="fieldList[<s:property value='#st.index'/>].rowTotalFlag" value="<s:property value='rowTotalFlag'/>" size="2"/></td>
		<td><input type="text" name="fieldList[<s:property value='#st.index'/>].uniteFlag" value="<s:property value='uniteFlag'/>" size="2"/></td>
		<td><input type="text" name="fieldList[<s:property value='#st.index'/>].fieldSeq" value="<s:property value='fieldSeq'/>" size="3"/></td>
		<td><input type="text" name="fieldList[<s:property value='#st.index'/>].fieldFun" value="<s:property value='fieldFun'/>" size="10"/></td>
		<td><input type="text" name="fieldList[<s:property value='#st.index'/>].bgColorFun" value="<s:property value='bgColorFun'/>" size="10"/></td>
		<td><input type="text" name="fieldList[<s:property value='#st.index'/>].fontColorFun" value="<s:property value='fontColorFun'/>" size="10"/></td>
		<td><input type="text" name="fieldList[<s:property value='#st.index'/>].nextRptCode" value="<s:property value='nextRptCode'/>" size="8"/></td>
		<td><input type="text" name="fieldList[<s:property value='#st.index'/>].fieldNote" value="<s:property value='fieldNote'/>" size="10"/></td>
		<td><a href="rptFieldAction.action?rptField.id.rptCode=<s:property value='id.rptCode'/>&amp;rptField.id.fieldCode=<s:property value='id.fieldCode'/>">单独编辑</a></td>
	</tr>
	</s:iterator>
</table>
<button type="submit" formaction="rptSqlAction!syncSql.action">按SQL生成字段</button>
<button type="submit">保存</button>
<button type="submit" formaction="rptSqlAction!update.action">修改</button>
</form>
<p><a href="rptTitleAction.action?rptTitle.rptCode=<s:property value='rptCode'/>">标题</a> |
<a href="rptConditionAction.action?rptCode=<s:property value='rptCode'/>">查询条件</a> |
<a href="rptCfgAction!init.action">报表目录</a></p>
</body>
</html>

<%@ page contentType="text/html;charset=UTF-8"%>
<%@ taglib prefix="s" uri="/struts-tags"%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>导入字段对应</title></head>
<body>
<h3>导入字段对应：<s:property value="rptIn.inCode"/> <s:property value="rptIn.inName"/></h3>
<s:actionerror/>
<s:actionmessage/>
<s:fielderror/>
<form action="rptInColAction!save.action" method="post">
	<input type="hidden" name="rptIn.inCode" value="<s:property value="rptIn.inCode"/>"/>
	<input type="hidden" name="rptIn.inName" value="<s:property value="rptIn.inName"/>"/>
	目标表：<input type="text" name="rptIn.tabName" value="<s:property value="rptIn.tabName"/>"/>
	表字段：<input type="text" name="rptIn.tabCols" value="<s:property value="rptIn.tabCols"/>" size="60"/>（逗号分隔，如 a,b,c 或 *）
	<input type="submit" value="按表同步字段" formaction="rptInColAction!syncSql.action"/>
	<p>取值方式：1=Excel单元格（取值函数中 val 为本列单元格，valN 为第N列单元格）；2=页面条件表达式；3=Sheet名表达式（val 为Sheet名）；4=SQL文本（原样写入insert语句）</p>
	<table border="1" cellspacing="0" cellpadding="3">
		<tr><th>字段</th><th>类型</th><th>取值方式</th><th>取值函数</th><th>Excel列号</th><th>排序</th><th>行取值</th></tr>
		<s:iterator value="fieldList" status="st">
		<tr>
			<td><input type="hidden" name="fieldList[<s:property value="#st.index"/>].id.inCode" value="<s:property value="rptIn.inCode"/>"/>
				<input type="hidden" name="fieldList[<s:property value="#st.index"/>].id.colName" value="<s:property value="id.colName"/>"/>
				<s:property value="id.colName"/></td>
			<td><input type="hidden" name="fieldList[<s:property value="#st.index"/>].colType" value="<s:property value="colType"/>"/>
				<s:property value="colType"/></td>
			<td><select name="fieldList[<s:property value="#st.index"/>].valMethod">
				<option value="1">1 单元格</option>
				<option value="2" <s:if test='valMethod == "2"'>selected="selected"</s:if>>2 条件表达式</option>
				<option value="3" <s:if test='valMethod == "3"'>selected="selected"</s:if>>3 Sheet名</option>
				<option value="4" <s:if test='valMethod == "4"'>selected="selected"</s:if>>4 SQL文本</option>
			</select></td>
			<td><input type="text" name="fieldList[<s:property value="#st.index"/>].colVal" value="<s:property value="colVal"/>" size="30"/></td>
			<td><input type="text" name="fieldList[<s:property value="#st.index"/>].columnSeq" value="<s:property value="columnSeq"/>" size="4"/></td>
			<td><input type="text" name="fieldList[<s:property value="#st.index"/>].sortSeq" value="<s:property value="sortSeq"/>" size="4"/></td>
			<td><s:url var="rowUrl" action="rptInRowAction" escapeAmp="false"><s:param name="inCode" value="rptIn.inCode"/><s:param name="inCol" value="id.colName"/></s:url>
				<a href="<s:property value="#rowUrl"/>">行取值<s:if test="rowList != null && rowList.size() > 0">(<s:property value="rowList.size()"/>)</s:if></a></td>
		</tr>
		</s:iterator>
	</table>
	<input type="submit" value="保存"/>
</form>
<p><s:url var="editUrl" action="rptInAction" escapeAmp="false"><s:param name="rptIn.inCode" value="rptIn.inCode"/></s:url>
	<a href="<s:property value="#editUrl"/>">返回导入定义</a> <a href="rptInMainAction.action">返回列表</a></p>
</body>
</html>

<%@ page contentType="text/html;charset=UTF-8"%>
<%@ taglib prefix="s" uri="/struts-tags"%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>导入条件</title></head>
<body>
<h3>导入条件：<s:property value="rptCode"/></h3>
<p>类型：1=文本框 2=下拉框 3=多选下拉 4=复选框 5=单选框 6=隐藏域 7=无标签；全部项：2=值为% 3=值为空；关联=1 时按条件值换用其他导入编号。</p>
<s:actionerror/>
<s:actionmessage/>
<s:fielderror/>
<s:set var="srcs" value="srcList"/>
<form action="rptInCondAction!save.action" method="post">
	<input type="hidden" name="rptCode" value="<s:property value="rptCode"/>"/>
	<table border="1" cellspacing="0" cellpadding="3">
		<tr><th>条件变量</th><th>名称</th><th>序号</th><th>类型</th><th>数据源</th><th>全部项</th><th>占列</th><th>关联</th>
			<th>控件属性</th><th>初始化JS</th><th>校验JS</th><th>取值函数</th><th>替换前</th><th>替换后</th><th></th></tr>
		<s:iterator value="rptCondList" status="st" var="c">
		<s:set var="p" value="'rptCondList[' + #st.index + ']'"/>
		<tr>
			<td><input type="hidden" name="<s:property value="#p"/>.id.inCode" value="<s:property value="id.inCode"/>"/>
				<input type="hidden" name="<s:property value="#p"/>.groupRadio" value="<s:property value="groupRadio"/>"/>
				<input type="hidden" name="<s:property value="#p"/>.javaType" value="<s:property value="javaType"/>"/>
				<input type="hidden" name="<s:property value="#p"/>.rightControl" value="<s:property value="rightControl"/>"/>
				<input type="hidden" name="<s:property value="#p"/>.expType" value="<s:property value="expType"/>"/>
				<input type="text" name="<s:property value="#p"/>.id.condCode" value="<s:property value="id.condCode"/>" size="10"/></td>
			<td><input type="text" name="<s:property value="#p"/>.condName" value="<s:property value="condName"/>" size="10"/></td>
			<td><input type="text" name="<s:property value="#p"/>.condSeq" value="<s:property value="condSeq"/>" size="3"/></td>
			<td><input type="text" name="<s:property value="#p"/>.condType" value="<s:property value="condType"/>" size="2"/></td>
			<td><select name="<s:property value="#p"/>.srcCode">
				<option value=""></option>
				<s:iterator value="#srcs" var="src">
				<option value="<s:property value="#src.srcCode"/>" <s:if test="#src.srcCode == #c.srcCode">selected="selected"</s:if>><s:property value="#src.srcName"/></option>
				</s:iterator>
			</select></td>
			<td><input type="text" name="<s:property value="#p"/>.addAllFlag" value="<s:property value="addAllFlag"/>" size="2"/></td>
			<td><input type="text" name="<s:property value="#p"/>.condCols" value="<s:property value="condCols"/>" size="2"/></td>
			<td><input type="text" name="<s:property value="#p"/>.condRel" value="<s:property value="condRel"/>" size="2"/></td>
			<td><input type="text" name="<s:property value="#p"/>.innerHtml" value="<s:property value="innerHtml"/>" size="20"/></td>
			<td><input type="text" name="<s:property value="#p"/>.initFun" value="<s:property value="initFun"/>" size="12"/></td>
			<td><input type="text" name="<s:property value="#p"/>.qryValidate" value="<s:property value="qryValidate"/>" size="12"/></td>
			<td><input type="text" name="<s:property value="#p"/>.condFun" value="<s:property value="condFun"/>" size="12"/></td>
			<td><input type="text" name="<s:property value="#p"/>.preValue" value="<s:property value="preValue"/>" size="5"/></td>
			<td><input type="text" name="<s:property value="#p"/>.endValue" value="<s:property value="endValue"/>" size="5"/></td>
			<td><input type="submit" value="删除" formaction="rptInCondAction!delCond.action?condId=<s:property value="#st.index"/>"/></td>
		</tr>
		</s:iterator>
	</table>
	<input type="submit" value="添加" formaction="rptInCondAction!addCond.action"/>
	<input type="submit" value="保存"/>
	<s:if test="showTrue"><input type="submit" value="条件值对应导入编号" formaction="rptInCondAction!toCondRel.action"/></s:if>
</form>
<p><s:url var="editUrl" action="rptInAction" escapeAmp="false"><s:param name="rptIn.inCode" value="rptCode"/></s:url>
	<s:url var="sqlUrl" action="rptInSqlAction" escapeAmp="false"><s:param name="rptCode" value="rptCode"/></s:url>
	<a href="<s:property value="#editUrl"/>">返回导入定义</a> <a href="<s:property value="#sqlUrl"/>">校验及导入前后SQL</a> <a href="rptInMainAction.action">返回列表</a></p>
</body>
</html>

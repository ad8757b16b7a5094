<%@ page contentType="text/html;charset=UTF-8"%>
<%@ taglib prefix="s" uri="/struts-tags"%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>报表查询条件（旧版）</title></head>
<body>
<h2>报表 <s:property value="rptCode"/> 的查询条件（旧版）</h2>
<s:actionerror/><s:actionmessage/>
<p>条件类型：1 文本框，2 下拉，3 多选下拉，4 多选框，5 单选框，6 隐藏，7 无标签，8 账期，9 文本框；Java类型 4 为日期。</p>
<form method="post" action="rptAddConditionAction!save.action">
<input type="hidden" name="rptCode" value="<s:property value='rptCode'/>"/>
<input type="hidden" name="showTrue" value="<s:property value='showTrue'/>"/>
<table border="1">
	<tr><th>序号</th><th>条件变量</th><th>名称</th><th>类型</th><th>Java类型</th><th>数据源</th><th>全部项</th><th>占列</th><th>默认值</th><th>控件属性</th><th>初始化函数</th><th>校验函数</th><th></th></tr>
	<s:iterator value="rptCondList" status="st">
	<s:set var="p" value="'rptCondList[' + #st.index + ']'"/>
	<tr>
		<td><input type="hidden" name="<s:property value='#p'/>.id.rptCode" value="<s:property value='rptCode'/>"/>
			<input type="text" name="<s:property value='#p'/>.condSeq" value="<s:property value='condSeq'/>" size="2"/></td>
		<td><input type="text" name="<s:property value='#p'/>.id.condCode" value="<s:property value='id.condCode'/>" size="8"/></td>
		<td><input type="text" name="<s:property value='#p'/>.condName" value="<s:property value='condName'/>" size="8"/></td>
		<td><s:select name="%{#p}.condType" value="condType" list='{"1","2","3","4","5","6","7","8","9"}' theme="simple"/></td>
		<td><s:select name="%{#p}.javaType" value="javaType" list='{"1","2","3","4"}' theme="simple"/></td>
		<td><select name="<s:property value='#p'/>.srcCode"><option value=""></option>
			<s:set var="sc" value="srcCode"/>
			<s:iterator value="srcList"><option value="<s:property value='srcCode'/>" <s:if test="srcCode == #sc">selected="selected"</s:if>><s:property value="srcName"/></option></s:iterator></select></td>
		<td><s:select name="%{#p}.addAllFlag" value="addAllFlag" list='#{"":"无","2":"全部(%)","3":"全部(空值)"}' theme="simple"/></td>
		<td><input type="text" name="<s:property value='#p'/>.condCols" value="<s:property value='condCols'/>" size="2"/></td>
		<td><input type="text" name="<s:property value='#p'/>.condValue" value="<s:property value='condValue'/>" size="8"/></td>
		<td><input type="text" name="<s:property value='#p'/>.innerHtml" value="<s:property value='innerHtml'/>" size="8"/></td>
		<td><input type="text" name="<s:property value='#p'/>.initFun" value="<s:property value='initFun'/>" size="8"/></td>
		<td><input type="text" name="<s:property value='#p'/>.qryValidate" value="<s:property value='qryValidate'/>" size="8"/></td>
		<td><button type="submit" formaction="rptAddConditionAction!delCond.action?condId=<s:property value='#st.index'/>">删除</button></td>
	</tr>
	</s:iterator>
</table>
<button type="submit" formaction="rptAddConditionAction!addCond.action">添加条件</button>
<button type="submit">保存</button>
<button type="submit" formaction="rptAddConditionAction!toCondRel.action">条件关联报表</button>
</form>
<p><a href="rptConditionAction.action?rptCode=<s:property value='rptCode'/>">新版条件页</a> | <a href="rptCfgAction!init.action">报表目录</a></p>
</body>
</html>

<%@ page contentType="text/html;charset=UTF-8"%>
<%@ taglib prefix="s" uri="/struts-tags"%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>报表查询条件</title></head>
<body>
<h2>报表 <s:property value="rptCode"/> 的查询条件</h2>
<s:actionerror/><s:actionmessage/>
<p>条件类型：1 文本框，2 下拉，3 多选下拉，4 多选框，5 单选框，6 隐藏，7 无标签，8 账期，9 文本框；Java类型 4 为日期。</p>
<datalist id="condVars">
	<s:iterator value="conVarList"><option value="<s:property value='kpiname'/>"><s:property value="chinaname"/></option></s:iterator>
</datalist>
<form method="post" action="rptConditionAction!save.action">
<input type="hidden" name="rptCode" value="<s:property value='rptCode'/>"/>
<input type="hidden" name="showTrue" value="<s:property value='showTrue'/>"/>
<table border="1">
	<tr><th>序号</th><th>条件变量</th><th>名称</th><th>类型</th><th>Java类型</th><th>数据源</th><th>全部项</th><th>占列</th><th>默认值</th><th>默认文本</th>
		<th>前缀</th><th>后缀</th><th>控件属性</th><th>初始化函数</th><th>校验函数</th><th>单选组</th><th>权限控制</th><th>条件函数</th><th>导出显示</th><th></th></tr>
	<s:iterator value="rptCondList" status="st">
	<s:set var="p" value="'rptCondList[' + #st.index + ']'"/>
	<tr>
		<td><input type="hidden" name="<s:property value='#p'/>.id.rptCode" value="<s:property value='rptCode'/>"/>
			<input type="text" name="<s:property value='#p'/>.condSeq" value="<s:property value='condSeq'/>" size="2"/></td>
		<td><input type="text" name="<s:property value='#p'/>.id.condCode" value="<s:property value='id.condCode'/>" size="8" list="condVars" onchange="kpiName(this, <s:property value='#st.index'/>)"/></td>
		<td><input type="text" name="<s:property value='#p'/>.condName" id="condName<s:property value='#st.index'/>" value="<s:property value='condName'/>" size="8"/></td>
		<td><s:select name="%{#p}.condType" value="condType" list='{"1","2","3","4","5","6","7","8","9"}' theme="simple"/></td>
		<td><s:select name="%{#p}.javaType" value="javaType" list='{"1","2","3","4"}' theme="simple"/></td>
		<td><select name="<s:property value='#p'/>.srcCode"><option value=""></option>
			<s:set var="sc" value="srcCode"/>
			<s:iterator value="srcList"><option value="<s:property value='srcCode'/>" <s:if test="srcCode == #sc">selected="selected"</s:if>><s:property value="srcName"/></option></s:iterator></select></td>
		<td><s:select name="%{#p}.addAllFlag" value="addAllFlag" list='#{"":"无","2":"全部(%)","3":"全部(空值)"}' theme="simple"/></td>
		<td><input type="text" name="<s:property value='#p'/>.condCols" value="<s:property value='condCols'/>" size="2"/></td>
		<td><input type="text" name="<s:property value='#p'/>.condValue" value="<s:property value='condValue'/>" size="8"/></td>
		<td><input type="text" name="<s:property value='#p'/>.condText" value="<s:property value='condText'/>" size="8"/></td>
		<td><input type="text" name="<s:property value='#p'/>.preValue" value="<s:property value='preValue'/>" size="4"/></td>
		<td><input type="text" name="<s:property value='#p'/>.endValue" value="<s:property value='endValue'/>" size="4"/></td>
		<td><input type="text" name="<s:property value='#p'/>.innerHtml" value="<s:property value='innerHtml'/>" size="8"/></td>
		<td><input type="text" name="<s:property value='#p'/>.initFun" id="initFun<s:property value='#st.index'/>" value="<s:property value='initFun'/>" size="8"/></td>
		<td><input type="text" name="<s:property value='#p'/>.qryValidate" value="<s:property value='qryValidate'/>" size="8"/></td>
		<td><input type="text" name="<s:property value='#p'/>.groupRadio" value="<s:property value='groupRadio'/>" size="4"/></td>
		<td><input type="text" name="<s:property value='#p'/>.rightControl" value="<s:property value='rightControl'/>" size="4"/></td>
		<td><input type="text" name="<s:property value='#p'/>.condFun" value="<s:property value='condFun'/>" size="8"/></td>
		<td><input type="text" name="<s:property value='#p'/>.exportIsDisplay" value="<s:property value='exportIsDisplay'/>" size="2"/></td>
		<td><button type="submit" formaction="rptConditionAction!delCond.action?condId=<s:property value='#st.index'/>">删除</button>
			<a href="rptConditionAction!addCondVal.action?valType=<s:property value='id.condCode'/>&amp;sourceCode=<s:property value='srcCode'/>&amp;provCond=" target="_blank">控件</a>
			<a href="rptConditionAction!setCondColour.action?indexRecord=<s:property value='#st.index'/>" target="_blank">颜色</a></td>
	</tr>
	</s:iterator>
</table>
<button type="submit" formaction="rptConditionAction!addCond.action">添加条件</button>
<button type="submit">保存</button>
<button type="submit" formaction="rptConditionAction!toCondRel.action">条件关联报表</button>
</form>
<p><a href="rptSqlAction.action?rptSql.rptCode=<s:property value='rptCode'/>">SQL与字段</a> | <a href="rptCfgAction!init.action">报表目录</a></p>
<script>
//按条件变量取中文名和初始化函数：rptConditionAction!findKpiChinaname 返回 {initFun,readonlyType,kpiChinaname}
function kpiName(input, i){
	fetch('rptConditionAction!findKpiChinaname.action?rptCode=' + encodeURIComponent('<s:property value="rptCode" escapeJavaScript="true"/>') + '&condKpiname=' + encodeURIComponent(input.value))
		.then(function(r){ return r.json(); }).then(function(j){
			if (j.kpiChinaname) document.getElementById('condName' + i).value = j.kpiChinaname;
			document.getElementById('initFun' + i).value = j.initFun;
		});
}
</script>
</body>
</html>

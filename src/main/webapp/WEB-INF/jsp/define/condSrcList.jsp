<%@ page contentType="text/html;charset=UTF-8"%>
<%@ taglib prefix="s" uri="/struts-tags"%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>条件数据源</title></head>
<body>
<h2>条件数据源</h2>
<p><a href="rptConditionSrcAction!newOne.action">新建数据源</a> | <a href="rptCfgAction!init.action">报表目录</a> | <a href="rptMainAction.action">主页面</a></p>
<form method="get" action="rptConditionSrcAction.action">
	编码 <input type="text" name="srcCode" value="<s:property value='srcCode'/>"/>
	名称 <input type="text" name="srcName" value="<s:property value='srcName'/>"/>
	省份 <s:select name="provinceId" list="provinces" listKey="value" listValue="label" theme="simple"/>
	<button type="submit">查询</button>
	<button type="submit" formaction="rptConditionSrcAction!query.action">查询（JSON）</button>
</form>
<p>共 <s:property value="totalRow"/> 条，第 <s:property value="currPage"/> / <s:property value="totalPage"/> 页
<s:if test="currPage > 1"><a href="rptConditionSrcAction.action?currPage=<s:property value='currPage-1'/>&amp;srcCode=<s:property value='srcCode'/>&amp;srcName=<s:property value='srcName'/>&amp;provinceId=<s:property value='provinceId'/>">上一页</a></s:if>
<s:if test="currPage < totalPage"><a href="rptConditionSrcAction.action?currPage=<s:property value='currPage+1'/>&amp;srcCode=<s:property value='srcCode'/>&amp;srcName=<s:property value='srcName'/>&amp;provinceId=<s:property value='provinceId'/>">下一页</a></s:if></p>
<table border="1">
	<tr><th>编码</th><th>名称</th><th>省份</th><th>数据源</th><th>操作</th></tr>
	<s:iterator value="condSrcList">
	<tr><td><s:property value="srcCode"/></td><td><s:property value="srcName"/></td><td><s:property value="provinceName"/></td><td><s:property value="conDb"/></td>
		<td><a href="#" onclick="edit('<s:property value="srcCode" escapeJavaScript="true"/>','<s:property value="srcName" escapeJavaScript="true"/>','<s:property value="conDb" escapeJavaScript="true"/>','<s:property value="provinceId" escapeJavaScript="true"/>');return false;">编辑</a>
			<a href="#" onclick="del('<s:property value="srcCode" escapeJavaScript="true"/>');return false;">删除</a></td></tr>
	</s:iterator>
</table>
<h3>编辑数据源</h3>
<p id="msg"></p>
<form id="editForm" method="post" action="rptConditionSrcAction!save.action" onsubmit="save(this);return false;">
<table border="1">
	<tr><td>编码</td><td><input type="text" name="rptConditionSrc.srcCode" id="srcCode" readonly="readonly"/></td></tr>
	<tr><td>名称</td><td><input type="text" name="rptConditionSrc.srcName" id="srcName"/></td></tr>
	<tr><td>SQL（返回 VALUE、LABEL 两列）</td><td><textarea name="rptConditionSrc.srcSql" id="srcSql" rows="4" cols="80"></textarea></td></tr>
	<tr><td>数据源别名</td><td><input type="text" name="rptConditionSrc.conDb" id="conDb"/></td></tr>
	<tr><td>省份（999 公共）</td><td><input type="text" name="rptConditionSrc.provinceId" id="srcProvinceId"/></td></tr>
</table>
<button type="submit">保存</button>
</form>
<script>
//edit 只返回数据源的SQL文本，其余取自列表
function edit(code, name, db, prov){
	document.getElementById('srcCode').value = code;
	document.getElementById('srcName').value = name;
	document.getElementById('conDb').value = db;
	document.getElementById('srcProvinceId').value = prov;
	fetch('rptConditionSrcAction!edit.action?rptConditionSrc.srcCode=' + encodeURIComponent(code))
		.then(function(r){ return r.text(); }).then(function(t){ document.getElementById('srcSql').value = t; });
}
function save(f){
	fetch(f.action, {method: 'POST', body: new URLSearchParams(new FormData(f))})
		.then(function(r){ return r.json(); }).then(function(j){ document.getElementById('msg').textContent = j.reason; });
}
//删除成功时不返回内容，失败时返回 {"success":false,"reason":...}
function del(code){
	if (!confirm('删除数据源 ' + code + '？')) return;
	fetch('rptConditionSrcAction!delete.action?rptConditionSrc.srcCode=' + encodeURIComponent(code))
		.then(function(r){ return r.text(); }).then(function(t){ if (t) { alert(JSON.parse(t).reason); } else { location.reload(); } });
}
</script>
</body>
</html>

<%@ page contentType="text/html;charset=UTF-8"%>
<%@ taglib prefix="s" uri="/struts-tags"%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>新建条件数据源</title></head>
<body>
<h2>新建条件数据源</h2>
<p id="msg"></p>
<!-- rptConditionSrcAction!save 返回 {"success":..,"reason":..} -->
<form method="post" action="rptConditionSrcAction!save.action" onsubmit="save(this);return false;">
<table border="1">
	<tr><td>编码</td><td><input type="text" name="rptConditionSrc.srcCode" value="<s:property value='rptConditionSrc.srcCode'/>"/></td></tr>
	<tr><td>名称</td><td><input type="text" name="rptConditionSrc.srcName" value="<s:property value='rptConditionSrc.srcName'/>"/></td></tr>
	<tr><td>SQL（返回 VALUE、LABEL 两列）</td><td><textarea name="rptConditionSrc.srcSql" rows="4" cols="80"><s:property value="rptConditionSrc.srcSql"/></textarea></td></tr>
	<tr><td>数据源别名</td><td><input type="text" name="rptConditionSrc.conDb" value="dataSource"/></td></tr>
	<tr><td>省份</td><td><select name="rptConditionSrc.provinceId"><option value="999">999:公共数据源</option>
		<s:iterator value="provinces"><option value="<s:property value='value'/>"><s:property value="label"/></option></s:iterator></select></td></tr>
</table>
<button type="submit">保存</button>
</form>
<p><a href="rptConditionSrcAction.action">条件数据源</a></p>
<script>
function save(f){
	fetch(f.action, {method: 'POST', body: new URLSearchParams(new FormData(f))})
		.then(function(r){ return r.json(); }).then(function(j){ document.getElementById('msg').textContent = j.reason; });
}
</script>
</body>
</html>

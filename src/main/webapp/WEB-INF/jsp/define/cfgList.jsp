<%@ page contentType="text/html;charset=UTF-8"%>
<%@ taglib prefix="s" uri="/struts-tags"%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>报表目录</title></head>
<body>
<h2>报表目录</h2>
<p><a href="rptCfgAction!add.action">新建报表</a> | <a href="rptCfgAction.action">按指标生成表头与SQL</a> |
<a href="rptTypeAction.action">报表分类</a> | <a href="rptConditionSrcAction.action">条件数据源</a> | <a href="rptMainAction.action">主页面</a></p>
<!-- 查询：rptCfgAction!list.action 返回 {"results":总数,"items":[报表...]}，每页15条 -->
<form id="qry" action="rptCfgAction!list.action" method="get" onsubmit="query(1);return false;">
	报表编号 <input type="text" name="rptCode" id="rptCode"/>
	报表名称 <input type="text" name="rptName" id="rptName"/>
	省份 <s:select name="provinceId" id="provinceId" list="provinces" listKey="value" listValue="label" theme="simple"/>
	分类 <s:select name="typeId" id="typeId" list="types" listKey="typeId" listValue="typeName" headerKey="" headerValue="全部" theme="simple"/>
	<button type="submit">查询</button>
</form>
<p id="count"></p>
<table border="1" id="grid">
	<thead><tr><th>报表编号</th><th>报表名称</th><th>类型</th><th>分类</th><th>模板</th><th>操作</th></tr></thead>
	<tbody></tbody>
</table>
<p><button type="button" onclick="query(page-1)">上一页</button> 第 <span id="page">1</span> 页 <button type="button" onclick="query(page+1)">下一页</button></p>
<form action="rptCfgAction!delAllRpt.action" method="get" onsubmit="del('rptCfgAction!delAllRpt.action?reportId='+encodeURIComponent(this.reportId.value));return false;">
	按编号删除报表 <input type="text" name="reportId"/> <button type="submit">删除</button>
</form>
<script>
var page = 1;
//rptName 在服务端按 ISO-8859-1 读入后转回 UTF-8（Methods.toUTF），这里先把 UTF-8 字节逐个作为字符发送
function latin(v){ return encodeURIComponent(unescape(encodeURIComponent(v))); }
function params(){
	return 'rptCode=' + encodeURIComponent(document.getElementById('rptCode').value)
		+ '&rptName=' + latin(document.getElementById('rptName').value)
		+ '&provinceId=' + encodeURIComponent(document.getElementById('provinceId').value)
		+ '&typeId=' + encodeURIComponent(document.getElementById('typeId').value)
		+ '&currPage=' + page;
}
function esc(v){ return v == null ? '' : String(v).replace(/&/g,'&amp;').replace(/</g,'&lt;').replace(/"/g,'&quot;'); }
function show(data){
	document.getElementById('count').textContent = '共 ' + data.results + ' 个报表';
	document.getElementById('page').textContent = page;
	var rows = '';
	for (var i = 0; i < data.items.length; i++) {
		var r = data.items[i], c = encodeURIComponent(r.rptCode);
		rows += '<tr><td>' + esc(r.rptCode) + '</td><td>' + esc(r.rptName) + '</td><td>' + esc(r.rptType) + '</td><td>' + esc(r.typeName) + '</td><td>'
			+ (r.tmpFn ? '<a href="rptCfgAction!dispTemplate.action?disposition=' + c + '.xls">' + esc(r.tmpFn) + '</a>' : '') + '</td><td>'
			+ '<a href="rptCfgAction!add.action?type=0&rptCode=' + c + '">修改</a> '
			+ '<a href="rptTitleAction.action?rptTitle.rptCode=' + c + '">标题</a> '
			+ '<a href="rptSqlAction.action?rptSql.rptCode=' + c + '">SQL与字段</a> '
			+ '<a href="rptConditionAction.action?rptCode=' + c + '">条件</a> '
			+ '<a href="rptCopyAction.action?rptCfg.rptCode=' + c + '">复制</a> '
			+ '<a href="#" onclick="if(confirm(\'删除报表 ' + esc(r.rptCode) + '？\'))del(\'rptCfgAction!delRpt.action?delRptCode=' + c + '\');return false;">删除</a>'
			+ '</td></tr>';
	}
	document.querySelector('#grid tbody').innerHTML = rows;
}
function query(p){
	page = p < 1 ? 1 : p;
	fetch('rptCfgAction!list.action?' + params()).then(function(r){ return r.json(); }).then(show);
}
//删除后返回删除后的列表
function del(url){
	fetch(url + '&' + params()).then(function(r){ return r.json(); }).then(show);
}
query(1);
</script>
</body>
</html>

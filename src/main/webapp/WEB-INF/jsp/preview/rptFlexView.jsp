<%@ page contentType="text/html;charset=UTF-8"%>
<%@ taglib prefix="s" uri="/struts-tags"%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>自由格式报表</title>
<style>
	table.flex { border-collapse: collapse; }
	table.flex td { padding: 2px 6px; }
	table.flex td.tdborder { border: 1px solid #999; }
</style>
</head>
<body>
<h3>自由格式报表 <s:property value="rptCode"/></h3>
<p>
	<s:if test="confirmFlag == \"1\"">数据口径：已确认</s:if>
	<s:else>数据口径：未确认 <button type="button" onclick="confirmRpt()">确认数据口径</button></s:else>
	<s:if test="adjustNodeName != null && adjustNodeName != \"\"">
		　调账环节：<s:property value="adjustNodeName"/>
		<s:if test="frontRptCode != null && frontRptCode != \"\"">
			<a href="rptTemplateAction.action?rptCode=<s:property value="frontRptCode"/>">上一环节报表（<s:property value="frontRptCode"/>）</a>
		</s:if>
	</s:if>
</p>
<!-- 查询条件：由 Action 生成的条件表单行 -->
<form id="qryForm" action="rptFlexViewAction!exportXls.action" method="post">
	<input type="hidden" name="rptCode" value="<s:property value="rptCode"/>"/>
	<%-- 报表建设人工号：未传入时取登录工号（=currentUserName 单元格按它取姓名） --%>
	<s:if test="rptSid != null && rptSid != \"\"">
		<input type="hidden" name="rptSid" value="<s:property value="rptSid"/>"/>
	</s:if>
	<s:else>
		<input type="hidden" name="rptSid" value="<s:property value="#session.staffId"/>"/>
	</s:else>
	<input type="hidden" name="curPage" value="<s:property value="curPage"/>"/>
	<table>
		<s:property value="condition" escapeHtml="false"/>
	</table>
	<p>
		<button type="button" onclick="query()">查询</button>
		<button type="button" onclick="queryCell()">查询（单元格）</button>
		<button type="submit">导出Excel</button>
	</p>
</form>
<div id="msg"></div>
<table class="flex" id="flexTable"></table>

<h4>可修改单元格</h4>
<div id="modifyDiv">
	<s:property value="modifyActHtml" escapeHtml="false"/>
</div>

<script type="text/javascript">
var rptCode = '<s:property value="rptCode" escapeJavaScript="true"/>';
//条件值再编码一次，服务端按 ajax 参数解码
function formParams() {
	var fd = new FormData(document.getElementById('qryForm'));
	var p = new URLSearchParams();
	fd.forEach(function (v, k) { p.append(k, encodeURIComponent(v)); });
	return p;
}
function esc(v) {
	if (v === null || v === undefined) return '';
	return String(v).replace(/&/g, '&amp;').replace(/</g, '&lt;').replace(/>/g, '&gt;');
}
//查询：返回 HTML 表格行
function query() {
	fetch('rptFlexViewAction!query.action', {method: 'POST', body: formParams()}).then(function (r) { return r.json(); }).then(function (d) {
		if (d.success) {
			document.getElementById('msg').innerText = '';
			document.getElementById('flexTable').innerHTML = d.msg;
		} else {
			document.getElementById('msg').innerText = d.msg;
		}
	});
}
//查询：返回单元格（起止行列、样式、值）
function queryCell() {
	fetch('rptFlexViewAction!queryCell.action', {method: 'POST', body: formParams()}).then(function (r) { return r.json(); }).then(function (d) {
		if (!d.success) { document.getElementById('msg').innerText = d.msg; return; }
		var covered = {}, html = '';
		d.msg.forEach(function (row) {
			html += '<tr>';
			row.rows.forEach(function (c) {
				if (covered[c.beginRow + '_' + c.beginCol]) return;
				for (var r = c.beginRow; r <= c.endRow; r++)
					for (var k = c.beginCol; k <= c.endCol; k++)
						if (r != c.beginRow || k != c.beginCol) covered[r + '_' + k] = true;
				html += '<td rowspan="' + (c.endRow - c.beginRow + 1) + '" colspan="' + (c.endCol - c.beginCol + 1) + '"'
					+ (c.border == 1 ? ' class="tdborder"' : '') + ' align="' + c.align + '" style="width:' + c.width + 'px;'
					+ (c.fontWeight == 1 ? 'font-weight:bold;' : '') + '">' + esc(c.value) + '</td>';
			});
			html += '</tr>';
		});
		document.getElementById('flexTable').innerHTML = html;
	});
}
//保存修改的单元格
function dbSyn() {
	var p = new URLSearchParams();
	p.append('rptCode', rptCode);
	var list = document.querySelectorAll('#modifyDiv input');
	for (var i = 0; i < list.length; i++) {
		if (list[i].name.indexOf('dbflexnode') == 0) p.append(list[i].name, encodeURIComponent(list[i].value));
	}
	fetch('rptFlexViewAction!dbSyn.action', {method: 'POST', body: p}).then(function (r) { return r.json(); }).then(function (d) {
		document.getElementById('msg').innerText = d.success ? '已更新' : '更新失败';
		query();
	});
}
//确认数据口径
function confirmRpt() {
	fetch('rptFlexViewAction!confirm.action', {method: 'POST', body: new URLSearchParams({rptCode: rptCode})}).then(function (r) { return r.json(); }).then(function (d) {
		if (d.success) location.reload();
	});
}
//账期条件：年、月选择后合成隐藏域的值
function doBillCycleYear(sel) {
	var code = sel.id.substring(0, sel.id.length - 5);
	document.getElementById(code).value = sel.value + document.getElementById(code + '.month').value;
}
function doBillCycleMonth(sel) {
	var code = sel.id.substring(0, sel.id.length - 6);
	document.getElementById(code).value = document.getElementById(code + '.year').value + sel.value;
}
function ckAll(box, code) {
	var list = document.getElementsByName(code);
	for (var i = 0; i < list.length; i++) list[i].checked = box.checked;
}
<s:property value="initJs" escapeHtml="false"/>
</script>
</body>
</html>

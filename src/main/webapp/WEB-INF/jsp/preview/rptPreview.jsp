<%@ page contentType="text/html;charset=UTF-8"%>
<%@ taglib prefix="s" uri="/struts-tags"%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>报表预览</title>
<style>
	table.grid { border-collapse: collapse; }
	table.grid th, table.grid td { border: 1px solid #999; padding: 2px 6px; }
	tr.footer td { font-weight: bold; background: #eee; }
</style>
</head>
<body>
<h3 id="gridTitle">报表预览</h3>
<!-- 查询条件：由 Action 生成的条件表单行 -->
<form id="qryForm" action="rptPreviewAction!findByCondition.action" method="post">
	<input type="hidden" name="rptCode" value="<s:property value="rptCode"/>"/>
	<input type="hidden" name="rptSid" value="<s:property value="rptSid"/>"/>
	<input type="hidden" name="inCode" value="<s:property value="inCode"/>"/>
	<input type="hidden" name="findType" value="<s:property value="findType"/>"/>
	<input type="hidden" name="conObjectid" value="<s:property value="conObjectid"/>"/>
	<input type="hidden" name="conObjectname" value="<s:property value="conObjectname"/>"/>
	<table>
		<s:property value="condition" escapeHtml="false"/>
	</table>
	<p>
		<button type="button" onclick="query(1)">查询</button>
		每页
		<select id="rows" onchange="query(1)">
			<s:if test="recordList != null">
				<s:iterator value="recordList"><option value="<s:property/>"><s:property/></option></s:iterator>
			</s:if>
			<s:else>
				<option>10</option><option>15</option><option>20</option><option>25</option><option>30</option>
			</s:else>
		</select>
		行
		<button type="button" onclick="exportFile('exportXls')">导出Excel</button>
		<button type="button" onclick="exportFile('exportPdf')">导出PDF</button>
		<button type="button" onclick="exportFile('exportCsv')">导出CSV</button>
		<button type="button" onclick="exportFile('exportTxt')">导出TXT</button>
		<button type="button" onclick="exportFile('exportTmpXls')">导出模板Excel</button>
		<button type="button" onclick="sendFileFtp()">FTP发送</button>
		<a href="rptPreviewAction!removalAll.action?rptCode=<s:property value="rptCode"/>">清理缓存</a>
	</p>
</form>
<div id="msg"></div>
<table class="grid" id="grid"><thead id="gridHead"></thead><tbody id="gridBody"></tbody></table>
<p id="pager"></p>
<s:if test="totalFlag"><p>含合计行</p></s:if>

<script type="text/javascript">
var rptCode = '<s:property value="rptCode" escapeJavaScript="true"/>';
var columns = [], mergeFields = [], rowCss = [], curPage = 1;

function formParams() {
	var p = new URLSearchParams(new FormData(document.getElementById('qryForm')));
	return p;
}
//列定义
function loadColumns() {
	fetch('rptPreviewAction!findAll.action?rptCode=' + encodeURIComponent(rptCode)).then(function (r) { return r.json(); }).then(function (d) {
		document.getElementById('gridTitle').innerText = d.gridTitle;
		columns = d.data.map(function (s) { return typeof s == 'string' ? new Function('return ' + s)() : s; });
		mergeFields = d.mergeFieldArray || [];
		rowCss = d.rowcss || [];
		var sel = document.getElementById('rows');
		if (d.recordList && d.recordList.length) {
			sel.innerHTML = d.recordList.map(function (n) { return '<option>' + n + '</option>'; }).join('');
		}
		var h = '<tr>' + columns.map(function (c) { return '<th style="width:' + c.width + 'px">' + esc(c.title) + '</th>'; }).join('') + '</tr>';
		document.getElementById('gridHead').innerHTML = h;
	});
}
function esc(v) {
	if (v === null || v === undefined) return '';
	return String(v).replace(/&/g, '&amp;').replace(/</g, '&lt;').replace(/>/g, '&gt;');
}
function cellStyle(field, v) {
	var st = '';
	rowCss.forEach(function (c) {
		var n = parseFloat(v);
		if (c.kpiname == field && !isNaN(n) && n >= c.startvalue && n < c.endvalue) {
			st += (c.colourvalue == '1' ? 'background:' : 'color:') + c.color + ';';
		}
	});
	return st;
}
//按条件查询数据（分页，含页脚合计）
function query(page) {
	<s:property value="qryValidaJs" escapeHtml="false"/>
	curPage = page;
	var rows = document.getElementById('rows').value;
	var p = formParams();
	p.append('page', page);
	p.append('rows', rows);
	fetch('rptPreviewAction!findByCondition.action', {method: 'POST', body: p}).then(function (r) { return r.json(); }).then(function (d) {
		var data = d.rows || [];
		var html = '';
		for (var i = 0; i < data.length; i++) {
			html += '<tr>';
			columns.forEach(function (c) {
				var v = data[i][c.field];
				if (mergeFields.indexOf(c.field) >= 0) {
					if (i > 0 && data[i - 1][c.field] == v) return;
					var span = 1;
					while (i + span < data.length && data[i + span][c.field] == v) span++;
					html += '<td rowspan="' + span + '" style="' + cellStyle(c.field, v) + '">' + esc(v) + '</td>';
				} else {
					html += '<td style="' + cellStyle(c.field, v) + '">' + esc(v) + '</td>';
				}
			});
			html += '</tr>';
		}
		(d.footer || []).forEach(function (f) {
			html += '<tr class="footer">' + columns.map(function (c) { return '<td>' + esc(f[c.field]) + '</td>'; }).join('') + '</tr>';
		});
		document.getElementById('gridBody').innerHTML = html;
		var total = d.total, pages = Math.max(1, Math.ceil(total / rows));
		document.getElementById('pager').innerHTML = '共 ' + total + ' 条，第 ' + page + '/' + pages + ' 页 '
			+ (page > 1 ? '<a href="javascript:query(' + (page - 1) + ')">上一页</a> ' : '')
			+ (page < pages ? '<a href="javascript:query(' + (page + 1) + ')">下一页</a>' : '');
	});
}
//导出：以表单提交当前条件
function exportFile(method) {
	var f = document.getElementById('qryForm');
	f.action = 'rptPreviewAction!' + method + '.action';
	f.submit();
	f.action = 'rptPreviewAction!findByCondition.action';
}
function sendFileFtp() {
	fetch('rptPreviewAction!sendFileFtp.action', {method: 'POST', body: formParams()}).then(function (r) { return r.text(); }).then(function (t) {
		document.getElementById('msg').innerText = t;
	});
}
//集团用户切换省份时重新加载地市
function changeProvice() {
	var prov = document.getElementById('provid').value;
	var city = document.getElementById('cityid');
	if (!city) return;
	fetch('rptPreviewAction!findCityByProviceId.action?proviceId=' + encodeURIComponent(prov)).then(function (r) { return r.json(); }).then(function (list) {
		var h = '<option value="">全部</option>';
		list.forEach(function (c) { h += '<option value="' + esc(c.cityid) + '">' + esc(c.cityname) + '</option>'; });
		city.innerHTML = h;
	});
}
function clickProvice() {
}
function ckAll(box, code) {
	var list = document.getElementsByName(code);
	for (var i = 0; i < list.length; i++) list[i].checked = box.checked;
}
<s:property value="initJs" escapeHtml="false"/>
loadColumns();
</script>
</body>
</html>

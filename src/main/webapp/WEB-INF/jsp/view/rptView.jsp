<%@ page contentType="text/html;charset=UTF-8"%>
<%@ taglib prefix="s" uri="/struts-tags"%>
<!DOCTYPE html>
<html>
<head>
<meta charset="UTF-8">
<title><s:property value="reportName"/></title>
<style>
	table#titlecolumn, table#slidecolumn { display: none; }
	table#datacolumn { border-collapse: collapse; }
	table#datacolumn td { border: 1px solid #999; padding: 2px 4px; }
	td.firstcolumn, td.lastcolumn, td.lastdata { display: none; }
	#msg { color: red; }
	#tabs li { display: inline; margin-right: 8px; cursor: pointer; }
	#tabs li.no { font-weight: bold; }
</style>
<script type="text/javascript">
	//条件查询表单的参数串
	function formParams(exclude) {
		var f = document.getElementById('qryForm');
		var arr = [];
		for (var i = 0; i < f.elements.length; i++) {
			var e = f.elements[i];
			if (!e.name || e.name == exclude) continue;
			if ((e.type == 'checkbox' || e.type == 'radio') && !e.checked) continue;
			if (e.type == 'select-multiple') {
				for (var j = 0; j < e.options.length; j++) {
					if (e.options[j].selected) arr.push(encodeURIComponent(e.name) + '=' + encodeURIComponent(e.options[j].value));
				}
				continue;
			}
			arr.push(encodeURIComponent(e.name) + '=' + encodeURIComponent(e.value));
		}
		return arr.join('&');
	}
	function post(url, params, callback) {
		var xhr = new XMLHttpRequest();
		xhr.open('POST', url, true);
		xhr.setRequestHeader('Content-Type', 'application/x-www-form-urlencoded; charset=UTF-8');
		xhr.onreadystatechange = function() {
			if (xhr.readyState == 4) callback(xhr.responseText);
		};
		xhr.send(params);
	}
	function showMsg(text) {
		document.getElementById('msg').innerHTML = text;
	}
	//必填条件：为空时给出提示
	function notEmpty(id, name) {
		var e = document.getElementById(id);
		if (e == null || e.value == '') {
			showMsg('请选择' + name + '！');
			return false;
		}
		return true;
	}
	//查询条件校验（报表条件配置的校验表达式）
	function validate() {
		var re = true;
		<s:property value="qryValidaJs" escapeHtml="false"/>
		return true;
	}
	//查询数据（第 page 页）
	function query(page) {
		if (!validate()) return;
		showMsg('');
		document.getElementById('curPage').value = page || 1;
		post('rptViewAction!query.action', formParams(), function(text) {
			var d;
			try { d = JSON.parse(text); } catch (e) { showMsg(text); return; }
			if (!d.success) { showMsg(d.msg); return; }
			document.getElementById('headBody').innerHTML = d.titleStr;
			document.getElementById('dataBody').innerHTML = d.msg;
			document.getElementById('tabs').innerHTML = d.tabHtml;
			document.getElementById('byRpt').innerHTML = d.byRpt;
			document.getElementById('graphs').innerHTML = d.flexHtml;
			document.getElementById('pageInfo').innerHTML = '第 ' + d.curPage + '/' + d.totalPage + ' 页，共 ' + d.totalRow + ' 行';
			document.getElementById('totalPage').value = d.totalPage;
		});
	}
	function go(step) {
		var cur = parseInt(document.getElementById('curPage').value) || 1;
		var total = parseInt(document.getElementById('totalPage').value) || 1;
		var p = cur + step;
		if (p < 1 || p > total) return;
		query(p);
	}
	//拆分条件的页签
	function tab(size, seq, condVar, value) {
		document.getElementById(condVar).value = value;
		query(1);
	}
	function tabArr(size, seq, condVars, condVals) {
		var vars = condVars.split('-'), vals = condVals.split('-');
		for (var i = 0; i < vars.length; i++) document.getElementById(vars[i]).value = vals[i];
		query(1);
	}
	//联动条件：srcId 改变后刷新 chgId
	function selChg(chgId, srcId) {
		var params = 'rptCode=' + encodeURIComponent(document.getElementById('rptCode').value) + '&chgId=' + chgId
			+ '&' + srcId + '=' + encodeURIComponent(document.getElementById(srcId).value);
		post('rptViewAction!selChg.action', params, function(text) {
			document.getElementById(chgId + 'DIV').innerHTML = text;
		});
	}
	//账期：年、月下拉框合成隐藏的条件值
	function doBillCycle(sel) {
		var code = sel.id.substring(0, sel.id.lastIndexOf('.'));
		document.getElementById(code).value = document.getElementById(code + '.year').value + document.getElementById(code + '.month').value;
	}
	function doBillCycleYear(sel) { doBillCycle(sel); }
	function doBillCycleMonth(sel) { doBillCycle(sel); }
	function ckAll(box, name) {
		var list = document.getElementsByName(name);
		for (var i = 0; i < list.length; i++) list[i].checked = box.checked;
	}
	//导出：用当前条件提交到导出方法
	function exportTo(method) {
		if (!validate()) return;
		var f = document.getElementById('qryForm');
		f.action = 'rptViewAction!' + method + '.action';
		f.target = '_blank';
		f.submit();
	}
	function sendFileFtp() {
		if (!validate()) return;
		post('rptViewAction!sendFileFtp.action', formParams(), function(text) {
			try { showMsg(JSON.parse(text).msg); } catch (e) { showMsg(text); }
		});
	}
	window.onload = function() {
		<s:property value="initJs" escapeHtml="false"/>
	};
</script>
</head>
<body>
<h3><s:property value="reportName"/></h3>
<form id="qryForm" method="post" action="rptViewAction!query.action">
	<input type="hidden" name="rptCode" id="rptCode" value="<s:property value='rptCode'/>"/>
	<input type="hidden" name="rptSid" id="rptSid" value="<s:property value='rptSid'/>"/>
	<input type="hidden" name="curPage" id="curPage" value="1"/>
	<input type="hidden" id="totalPage" value="1"/>
	<table>
		<s:property value="condition" escapeHtml="false"/>
	</table>
	<p>
		每页行数：<input type="text" name="pageNum" id="pageNum" size="4" value="<s:property value='rptCfg.pageNum'/>"/>
		<input type="button" value="查询" onclick="query(1)"/>
		<input type="button" value="导出Excel" onclick="exportTo('exportXls')"/>
		<input type="button" value="导出PDF" onclick="exportTo('exportPdf')"/>
		<input type="button" value="导出CSV" onclick="exportTo('exportCsv')"/>
		<input type="button" value="导出TXT" onclick="exportTo('exportTxt')"/>
		<input type="button" value="模板Excel" onclick="exportTo('exportTmpXls')"/>
		<input type="button" value="FTP发送" onclick="sendFileFtp()"/>
	</p>
</form>
<div id="msg"></div>
<ul id="tabs"></ul>
<div id="report">
	<s:property value="reportTitle" escapeHtml="false"/>
</div>
<p>
	<a href="javascript:go(-1)">上一页</a>
	<span id="pageInfo"></span>
	<a href="javascript:go(1)">下一页</a>
</p>
<div id="byRpt"><s:property value="byHtml" escapeHtml="false"/></div>
<div id="graphs"></div>
<p><a href="rptMainAction.action">返回主页面</a></p>
</body>
</html>

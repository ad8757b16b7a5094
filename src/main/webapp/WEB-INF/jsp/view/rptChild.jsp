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
</style>
<script type="text/javascript">
	//子报表：加载时按子报表自身的配置取数
	function query() {
		var f = document.getElementById('childForm');
		var params = 'rptCode=' + encodeURIComponent(f.rptCode.value) + '&rptSid=' + encodeURIComponent(f.rptSid.value)
			+ '&curPage=' + f.curPage.value + '&pageNum=' + f.pageNum.value;
		var xhr = new XMLHttpRequest();
		xhr.open('POST', 'rptViewAction!query.action', true);
		xhr.setRequestHeader('Content-Type', 'application/x-www-form-urlencoded; charset=UTF-8');
		xhr.onreadystatechange = function() {
			if (xhr.readyState != 4) return;
			var d;
			try { d = JSON.parse(xhr.responseText); } catch (e) { document.getElementById('msg').innerHTML = xhr.responseText; return; }
			if (!d.success) { document.getElementById('msg').innerHTML = d.msg; return; }
			document.getElementById('headBody').innerHTML = d.titleStr;
			document.getElementById('dataBody').innerHTML = d.msg;
		};
		xhr.send(params);
	}
	window.onload = function() {
		<s:property value="initJs" escapeHtml="false"/>
		query();
	};
</script>
</head>
<body>
<h4><s:property value="reportName"/><s:if test="rptCfg.childName != null">（<s:property value="rptCfg.childName"/>）</s:if></h4>
<form id="childForm" onsubmit="return false;">
	<input type="hidden" name="rptCode" value="<s:property value='rptCode'/>"/>
	<input type="hidden" name="rptSid" value="<s:property value='rptSid'/>"/>
	<input type="hidden" name="curPage" value="<s:property value='curPage'/>"/>
	<input type="hidden" name="pageNum" value="<s:property value='rptCfg.pageNum'/>"/>
	<table><s:property value="condition" escapeHtml="false"/></table>
</form>
<div id="msg"></div>
<s:property value="reportTitle" escapeHtml="false"/>
</body>
</html>

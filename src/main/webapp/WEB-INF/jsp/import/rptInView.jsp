<%@ page contentType="text/html;charset=UTF-8"%>
<%@ taglib prefix="s" uri="/struts-tags"%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title><s:property value="inName"/></title>
<script type="text/javascript">
//把表单中的条件值拼成请求串（不含文件）；值编码两次，与后台 ajax 解码一致
function formParams(form, twice) {
	var arr = [];
	for (var i = 0; i < form.elements.length; i++) {
		var el = form.elements[i];
		if (!el.name || el.type == 'file' || el.type == 'submit' || el.type == 'button') continue;
		if ((el.type == 'checkbox' || el.type == 'radio') && !el.checked) continue;
		if (el.type == 'select-multiple') {
			for (var j = 0; j < el.options.length; j++) {
				if (el.options[j].selected) arr.push(encodeURIComponent(el.name) + '=' + encodeURIComponent(el.options[j].value));
			}
			continue;
		}
		var v = twice ? encodeURIComponent(el.value) : el.value;
		arr.push(encodeURIComponent(el.name) + '=' + encodeURIComponent(v));
	}
	return arr.join('&');
}
function post(url, body) {
	var xhr = new XMLHttpRequest();
	xhr.open('POST', url, false);
	xhr.setRequestHeader('Content-Type', 'application/x-www-form-urlencoded; charset=UTF-8');
	xhr.send(body);
	return JSON.parse(xhr.responseText);
}
//联动条件：重新生成 chgId 条件的控件
function selChg(chgId) {
	var form = document.getElementById('inForm');
	var re = post('rptInViewAction!selChg.action', formParams(form, true) + '&chgId=' + encodeURIComponent(chgId));
	if (re.success === true) {
		document.getElementById(chgId + 'DIV').innerHTML = re.msg;
	} else {
		alert(re.msg);
	}
}
function ckAll(box, name) {
	var list = document.getElementsByName(name);
	for (var i = 0; i < list.length; i++) list[i].checked = box.checked;
}
//条件的页面校验
function qryValida() {
	var re = true;
	<%-- 未填校验JS的条件在 qryValidaJs 中留下空的 re=; ，去掉 --%>
	<s:property value='qryValidaJs.replace("re=; if(!re) return false;", "")' escapeHtml="false"/>
	return true;
}
//上传前：页面校验，再执行校验SQL，有提示则不上传
function doUpload(form) {
	if (!qryValida()) return false;
	if (form.file.value == '') { alert('请选择Excel文件！'); return false; }
	var re = post('rptInViewAction!qryValidation.action', formParams(form, true));
	if (re.success === true) {
		alert(re.msg.join('\n'));
		return false;
	}
	return true;
}
window.onload = function() {
	<s:property value="initJs" escapeHtml="false"/>
};
</script>
</head>
<body>
<h3><s:property value="inName"/></h3>
<form id="inForm" action="rptInViewAction!uploadFile.action" method="post" enctype="multipart/form-data" onsubmit="return doUpload(this);">
	<input type="hidden" name="inCode" value="<s:property value="inCode"/>"/>
	<input type="hidden" name="rptSid" value="<s:property value="rptSid"/>"/>
	<table>
		<s:property value="condition" escapeHtml="false"/>
		<tr><td class="tdLabel">Excel文件（.xls）：</td><td class="tdValue"><input type="file" name="file"/></td></tr>
	</table>
	<input type="submit" value="导入"/>
</form>
<p><a href="rptInMainAction.action">返回列表</a></p>
</body>
</html>

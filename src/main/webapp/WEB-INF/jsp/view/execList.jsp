<%@ page contentType="text/html;charset=UTF-8"%>
<%@ taglib prefix="s" uri="/struts-tags"%>
<!DOCTYPE html>
<html>
<head>
<meta charset="UTF-8">
<title>报表批量生成并上传PRM接口</title>
<script type="text/javascript">
	//勾选的报表编号以逗号连接，账期 = 年 + 两位月
	function doSubmit() {
		var f = document.getElementById('execForm');
		var list = document.getElementsByName('rptCode');
		var codes = [];
		for (var i = 0; i < list.length; i++) {
			if (list[i].checked) codes.push(list[i].value);
		}
		if (codes.length == 0) {
			document.getElementById('msg').innerHTML = '请选择报表！';
			return false;
		}
		f.rptCodes.value = codes.join(',');
		var m = f.month.value;
		f.billCycle.value = f.year.value + (m.length < 2 ? '0' + m : m);
		return true;
	}
	function ckAll(box) {
		var list = document.getElementsByName('rptCode');
		for (var i = 0; i < list.length; i++) list[i].checked = box.checked;
	}
</script>
</head>
<body>
<h3>报表批量生成并上传PRM接口</h3>
<form action="rptCfgAction!execList.action" method="post">
	省份：<s:select name="provinceId" list="provinces" listKey="value" listValue="label" theme="simple"/>
	<input type="submit" value="查询"/>
</form>
<form id="execForm" action="rptCfgAction!execExl.action" method="post" onsubmit="return doSubmit();">
	<input type="hidden" name="rptCodes"/>
	<input type="hidden" name="billCycle" value="<s:property value='billCycle'/>"/>
	<input type="hidden" name="provinceId" value="<s:property value='provinceId'/>"/>
	<table border="1" cellspacing="0" cellpadding="3">
		<tr><th><input type="checkbox" onclick="ckAll(this)"/></th><th>报表编号</th><th>报表名称</th><th>分类</th></tr>
		<s:iterator value="rptList">
			<tr>
				<td><input type="checkbox" name="rptCode" value="<s:property value='rptCode'/>"/></td>
				<td><s:property value="rptCode"/></td>
				<td><s:property value="rptName"/></td>
				<td><s:property value="typeName"/></td>
			</tr>
		</s:iterator>
	</table>
	<p>
		共 <s:property value="totalRow"/> 个报表，第 <s:property value="currPage"/>/<s:property value="totalPage"/> 页
		<s:if test="currPage > 1">
			<a href="rptCfgAction!execList.action?currPage=<s:property value='currPage - 1'/>&provinceId=<s:property value='provinceId'/>">上一页</a>
		</s:if>
		<s:if test="currPage < totalPage">
			<a href="rptCfgAction!execList.action?currPage=<s:property value='currPage + 1'/>&provinceId=<s:property value='provinceId'/>">下一页</a>
		</s:if>
	</p>
	<p>
		账期：<s:select name="year" list="years" theme="simple"/>年
		<s:select name="month" list="months" theme="simple"/>月
		<input type="submit" value="生成并上传"/>
	</p>
</form>
<div id="msg" style="color:red"></div>
<p><a href="rptMainAction.action">返回主页面</a></p>
</body>
</html>

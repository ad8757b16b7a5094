<%@ page contentType="text/html;charset=UTF-8"%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>指标模型</title></head>
<body>
<h3>指标模型</h3>
<p><a href="kpiModelAction!west.action">指标树</a> | <a href="csysAction!queryspace.action">维度字典</a> | <a href="cthemeKpiAction!theme.action">主题</a></p>

<h4>指标模型列表（JSON）</h4>
<form action="kpiModelAction!findAll.action" method="post">
	指标中文名：<input name="kpinamecn">
	空间维：<input name="spacedimen">
	时间维：<input name="timedimen">
	业务维：<input name="bussdimen">
	状态（1有效/0无效）：<input name="status" size="2">
	页：<input name="page" value="1" size="3">
	每页：<input name="rows" value="10" size="3">
	<input type="submit" value="分页查询">
	<input type="submit" value="全部（不分页）" formaction="kpiModelAction!find.action">
</form>

<h4>可建模型的指标（ckpi中尚未建模型的，JSON）</h4>
<form action="kpiModelAction!findByname.action" method="post">
	指标编号：<input name="kpiid">
	指标中文名：<input name="kpinamecn">
	<input type="submit" value="查询">
</form>

<h4>新增 / 修改指标模型</h4>
<p>多个维度值用“逗号+空格”分隔，如 city, province, node（与下拉多选提交的格式相同）。</p>
<form action="kpiModelAction!insert.action" method="post">
	指标编号：<input name="kpiid">
	指标字段：<input name="kpiname">
	指标中文名：<input name="kpinamecn"><br>
	指标类型：<input name="kpitype" value="custom">
	类型名称：<input name="ktname" value="客户">
	计算方式：<select name="kpicalc"><option>sum</option><option>avg</option><option>max</option><option>min</option></select><br>
	空间维：<input name="spacedimen" value="city, province, node">
	时间维：<input name="timedimen" value="dy, wk, mn, ye">
	业务维：<input name="bussdimen" value="producttype"><br>
	状态：<select name="status"><option value="1">有效</option><option value="0">无效</option></select>
	创建人：<input name="creater" value="20131017">
	<input type="submit" value="新增">
	<input type="submit" value="修改" formaction="kpiModelAction!update.action">
</form>

<h4>删除指标模型</h4>
<form action="kpiModelAction!delete.action" method="post">
	指标编号：<input name="kpiid"> <input type="submit" value="删除">
</form>

<h4>某空间维及其上级空间维（JSON）</h4>
<form action="kpiModelAction!findSpacedimen.action" method="post">
	空间维：<input name="spacedimen" value="city"> <input type="submit" value="查询">
</form>

<h4>指标的维度</h4>
<form action="kpiModelAction!kpiDimen.action" method="get">
	指标编号：<input name="kpiid">
	<input type="submit" value="维度（JSON）">
	<input type="submit" value="维度页面" formaction="kpiModelAction!dimen.action">
</form>

<h4>指标筛选树与下拉框（JSON）</h4>
<p><a href="kpiTreeAction!tree.action">目录树</a> | <a href="kpiTreeAction!combox.action">空间维下拉框</a> | <a href="kpiTreeAction!combox1.action">时间维下拉框</a></p>
<form action="kpiTreeAction!treeselect.action" method="get">
	空间维：<input name="space">
	时间维：<input name="time">
	指标字段：<input name="kpiname">
	<input type="submit" value="筛选树">
</form>
</body>
</html>

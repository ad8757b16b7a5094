<%@ page contentType="text/html;charset=UTF-8"%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>主题</title></head>
<body>
<h3>主题</h3>
<p><a href="cthemeKpiAction!tree.action">主题导航树（JSON）</a> | <a href="themeKpiSelect.action">主题指标查询</a> | <a href="csysThemeAction!queryspace.action">维度</a> | <a href="kpiModelAction!layout.action">指标模型</a></p>

<h4>主题列表（JSON）</h4>
<form action="themeTreeAction!findAll.action" method="post">
	主题名称：<input name="tname">
	页：<input name="page" value="1" size="3">
	每页：<input name="rows" value="10" size="3">
	<input type="submit" value="查询">
</form>
<p><a href="themeTreeAction!combox.action">专题下拉框（JSON）</a></p>

<h4>新增 / 修改主题</h4>
<form action="themeTreeAction!insert.action" method="post">
	主题编号（修改时填）：<input name="tid">
	主题名称：<input name="tname">
	备注：<input name="tnote">
	专题编号：<input name="topicid" value="TP01">
	<input type="submit" value="新增">
	<input type="submit" value="修改" formaction="themeTreeAction!updatetheme.action">
</form>

<h4>删除主题</h4>
<form action="themeTreeAction!deleteTheme.action" method="post">
	主题编号：<input name="tid"> <input type="submit" value="删除">
</form>

<h4>按名称查找主题（JSON）</h4>
<%-- tname 在服务端按 ISO-8859-1 读入后转回 UTF-8（StringUtils.changeCode），这里先把 UTF-8 字节逐个作为字符发送 --%>
<form action="themeTreeAction!select.action" method="get"
	onsubmit="location = this.action + '?tname=' + encodeURIComponent(unescape(encodeURIComponent(this.tname.value))); return false;">
	主题名称：<input name="tname"> <input type="submit" value="查找">
</form>

<h4>主题的指标</h4>
<form action="themeTreeAction!selectkpi.action" method="post">
	主题编号：<input name="tid">
	<input type="submit" value="已选指标（JSON）">
	<input type="submit" value="可选指标（JSON）" formaction="themeTreeAction!selectkpi1.action">
	<input type="submit" value="维度交集并显示维度名（JSON）" formaction="themeTreeAction!selectnames.action">
	<input type="submit" value="重算维度交集" formaction="themeTreeAction!insertdimen.action">
</form>
<form action="themeTreeAction!commit.action" method="post">
	主题编号：<input name="tid">
	指标编号（用“-”连接，如 k1-k2；nnl 表示清空）：<input name="kpiid">
	<input type="submit" value="保存主题指标">
</form>

<h4>指标的维度（JSON）</h4>
<form action="themeTreeAction!selectdimen1.action" method="post">
	指标编号：<input name="tid"> <input type="submit" value="该指标的维度">
</form>
<form action="themeTreeAction!selectdimen2.action" method="post">
	指标编号（逗号分隔）：<input name="kpiids1"> <input type="submit" value="多个指标的维度交集">
</form>
</body>
</html>

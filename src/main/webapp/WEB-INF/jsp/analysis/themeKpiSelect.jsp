<%@ page contentType="text/html;charset=UTF-8"%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>主题指标查询</title></head>
<body>
<h3>主题指标查询</h3>
<p>表头、数据（JSON）与Excel导出用同一组条件。指标编号、指标名称用逗号分隔，顺序一致；时间格式 yyyy-MM-dd HH:mm。</p>
<form action="themeKpiSelect!findByCondition.action" method="post">
	指标编号：<input name="manyDimenCond.kpiId" value="custom01,custom03">
	指标名称：<input name="manyDimenCond.kpiName" value="用户数,客户数">
	导出标题：<input name="manyDimenCond.targetLabel" value="用户数,客户数"><br>
	空间维：<select name="manyDimenCond.spaceVal"><option value="city">city</option><option value="province">province</option><option value="node">node</option></select>
	空间维名称：<input name="manyDimenCond.spaceStr" value="地市">
	空间编号（逗号分隔，可空）：<input name="manyDimenCond.spaceHid"><br>
	时间维：<select name="manyDimenCond.timeVal"><option value="dy">dy</option><option value="wk">wk</option><option value="mn">mn</option><option value="ye">ye</option></select>
	时间维名称：<input name="manyDimenCond.timeStr" value="时间">
	开始：<input name="manyDimenCond.starttime">
	结束：<input name="manyDimenCond.endtime"><br>
	业务维：<input name="manyDimenCond.bussVal" value="producttype">
	业务维名称（空则不按业务维）：<input name="manyDimenCond.bussStr" value="产品类型">
	业务值（逗号分隔，可空）：<input name="manyDimenCond.bussHid"><br>
	同环比：<select name="manyDimenCond.compareFlage"><option value="n">不比较</option><option value="y">比较</option></select>
	<select name="manyDimenCond.compVal"><option value="1">无</option><option value="2">同比</option><option value="3">环比</option></select>
	值过滤：<select name="manyDimenCond.filterFlage"><option value="n">否</option><option value="y">是</option></select>
	<input type="hidden" name="manyDimenCond.dispose" value="2">
	<select name="manyDimenCond.operate"><option>&gt;</option><option>&lt;</option><option>==</option><option>&gt;=</option><option>&lt;=</option></select>
	<input name="manyDimenCond.valueText" size="6"><br>
	分页：<select name="manyDimenCond.pageFlag"><option value="1">是</option><option value="0">否</option></select>
	合计：<select name="manyDimenCond.sumFlag"><option value="0">否</option><option value="1">是</option></select>
	页：<input name="page" value="1" size="3">
	每页：<input name="rows" value="10" size="3"><br>
	<input type="submit" value="查询数据">
	<input type="submit" value="表头" formaction="themeKpiSelect!findField.action">
	<input type="submit" value="导出Excel" formaction="themeKpiSelect!exportXlsFun.action">
</form>

<h4>指标中文名（JSON）</h4>
<form action="themeKpiSelect!findKpiName.action" method="get">
	指标编号：<input name="kpiid" value="custom01"> <input type="submit" value="查询">
</form>
<p><a href="cthemeKpiAction!theme.action">返回主题</a></p>
</body>
</html>

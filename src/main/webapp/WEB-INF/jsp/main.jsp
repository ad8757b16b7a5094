<%@ page contentType="text/html;charset=UTF-8"%>
<%@ taglib prefix="s" uri="/struts-tags"%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>报表配置与数据分析</title></head>
<body>
<h2>报表配置与数据分析</h2>
<s:if test="tip != null"><p><s:property value="tip"/></p></s:if>
<h3>报表定义</h3>
<ul>
	<li><a href="rptCfgAction!init.action">报表目录</a></li>
	<li><a href="rptTypeAction.action">报表分类</a></li>
	<li><a href="rptConditionSrcAction.action">条件数据源</a></li>
	<li><a href="rptParamAction.action">报表参数</a></li>
	<li><a href="rptTestAction.action">测试页面</a></li>
</ul>
<h3>报表查看</h3>
<ul>
	<li><form action="rptTemplateAction.action">报表编号 <input name="rptCode"/> <input type="submit" value="查看报表"/></form></li>
	<li><form action="rptPreviewAction.action">报表编号 <input name="rptCode"/> <input type="submit" value="报表预览"/></form></li>
	<li><form action="rptFlexViewAction.action">报表编号 <input name="rptCode"/> <input type="submit" value="自由格式报表"/></form></li>
	<li><a href="rptCfgAction!execList.action">报表批量生成（PRM接口）</a></li>
	<li><a href="rptInMainAction.action">Excel导入定义</a></li>
	<li><a href="rptCalendarAction!Collocate.action?flag=1&amp;page=1&amp;rows=20">报表日历</a></li>
	<li><a href="wordConditionAction!queryspace.action">Word报表条件</a></li>
</ul>
<h3>分析</h3>
<ul>
	<li><a href="cthemeKpiAction!theme.action">主题</a></li>
	<li><a href="themeKpiSelect.action">主题指标查询</a></li>
	<li><a href="kpiModelAction!layout.action">指标模型</a></li>
	<li><a href="csysAction!queryspace.action">维度字典</a></li>
	<li><a href="portalAction!show.action">门户</a></li>
	<li><a href="manyDimenAction.action">多维查询</a></li>
	<li><a href="jfreeChartAction!createBar.action">每日故障平均数柱状图</a></li>
	<li><a href="downloadWordAction!queryReport.action">Word报告</a></li>
</ul>
<h3>统计</h3>
<ul>
	<li><a href="productStatisAction!findTimeProductStatis.action">分时段产品统计</a></li>
	<li><a href="productStatisAction!findTypeProductStatis.action">业务类型产品统计</a></li>
	<li><a href="linkMapAction!kk.action?parm=FCMap_China2.swf">省份故障地图</a></li>
</ul>
<p><a href="rptMainAction!removalAll.action">清理缓存</a></p>
</body>
</html>

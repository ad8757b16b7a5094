<%@ page contentType="text/html;charset=UTF-8"%>
<%@ taglib prefix="s" uri="/struts-tags"%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>报表配置与数据分析</title></head>
<body>
<h2>报表配置与数据分析</h2>
<s:if test="tip != null"><p><s:property value="tip"/></p></s:if>
<h3>报表</h3>
<ul>
	<li><a href="rptCfgAction!init.action">报表目录</a></li>
	<li><a href="rptTypeAction.action">报表分类</a></li>
	<li><a href="rptConditionSrcAction.action">条件数据源</a></li>
	<li><a href="rptInMainAction.action">Excel导入定义</a></li>
	<li><a href="rptCalendarAction.action">报表日历</a></li>
</ul>
<h3>分析</h3>
<ul>
	<li><a href="themeTreeAction.action">主题</a></li>
	<li><a href="kpiModelAction.action">指标模型</a></li>
	<li><a href="manyDimenAction.action">多维查询</a></li>
	<li><a href="portalAction.action">门户</a></li>
</ul>
<p><a href="rptMainAction!removalAll.action">清理缓存</a></p>
</body>
</html>

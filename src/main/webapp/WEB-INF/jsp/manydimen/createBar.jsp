<%@ page contentType="text/html;charset=UTF-8"%>
<%@ taglib prefix="s" uri="/struts-tags"%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>每日故障平均数</title></head>
<body>
<h2>每日故障平均数</h2>
<p><img src="imgage/<s:property value="stringDate"/>.jpg" width="900" height="700" alt="每日故障平均数"/></p>
<p><a href="jfreeChartAction!createBar.action">重新生成</a> | <a href="manyDimenAction.action">多维查询</a></p>
</body>
</html>

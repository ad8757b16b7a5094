<%@ page contentType="text/html;charset=UTF-8"%>
<%@ taglib prefix="s" uri="/struts-tags"%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>Word报告</title></head>
<body>
<h2>Word报告</h2>
<p>报告写入服务器用户主目录下的“示例通信智慧城市.doc”。</p>
<p><a href="downloadWordAction!OutWord1.action">生成省份日、周、月统计报告</a></p>
<form method="post" action="downloadWordAction!wordReport.action">
	报表ID（指标ID）：<s:textfield name="reportId" theme="simple"/>
	<s:submit value="生成指标报告" theme="simple"/>
</form>
<p><a href="manyDimenAction.action">多维查询</a></p>
</body>
</html>

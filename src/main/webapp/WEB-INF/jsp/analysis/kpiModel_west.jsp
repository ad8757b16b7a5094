<%@ page contentType="text/html;charset=UTF-8"%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>指标树</title></head>
<body>
<h3>指标树</h3>
<p><a href="kpiModelAction!tree.action">指标树根（指标类型，JSON）</a></p>
<form action="kpiModelAction!tree.action" method="get">
	指标类型：<input name="id" value="custom"> <input type="submit" value="该类型下的有效指标（JSON）">
</form>
<p><a href="kpiModelAction!layout.action">返回指标模型</a></p>
</body>
</html>

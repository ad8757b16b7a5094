<%@ page contentType="text/html;charset=UTF-8"%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>维度</title></head>
<body>
<h3>维度</h3>
<p><a href="csysThemeAction!dimenSion.action">空间、时间、业务维（JSON）</a></p>
<p><a href="csysThemeAction!queryspace1.action">维度字典表</a> | <a href="cthemeKpiAction!theme.action">主题</a></p>
</body>
</html>

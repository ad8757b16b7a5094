<%@ page contentType="text/html;charset=UTF-8"%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>业务类型产品统计</title></head>
<body>
<h3>业务类型产品统计</h3>
<p><a href="productStatisAction!findAllProductStatis.action?condTimeProduct=oneYear&condTimeTarget=productnum">产品概况</a></p>
<p><a href="productStatisAction!findTimeProductStatis.action">分时段产品统计</a></p>
</body>
</html>

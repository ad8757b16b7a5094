<%@ page contentType="text/html;charset=UTF-8"%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>分时段产品统计</title></head>
<body>
<h3>分时段产品统计</h3>
<form action="productStatisAction!findTimeProductPic.action" method="post">
	时段：<select name="condTimeProduct">
		<option value="oneYear">一年</option>
		<option value="halfYear">半年</option>
		<option value="threeMonth">三个月</option>
	</select>
	指标（productnum,productincnum,servicenum,serviceincnum，逗号分隔）：<input name="condTimeTarget" value="productnum,productincnum">
	<input type="hidden" name="pageBean.cpage" value="1">
	<input type="hidden" name="pageBean.rowSize" value="10">
	<input type="hidden" name="pageBean.seqField" value="starttime">
	<input type="hidden" name="pageBean.seqType" value="asc">
	<input type="submit" value="查询">
</form>
<p><a href="productStatisAction!findAllProductStatis.action?condTimeProduct=oneYear&condTimeTarget=productnum">产品概况</a></p>
</body>
</html>

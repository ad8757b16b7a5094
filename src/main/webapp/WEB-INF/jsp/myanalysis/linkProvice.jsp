<%@ page contentType="text/html;charset=UTF-8"%>
<%@ taglib prefix="s" uri="/struts-tags"%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>省份故障地图</title></head>
<body>
<h3>省份故障地图</h3>
<p>地图：<s:property value="parm"/></p>
<p><a href="linkMapAction!findMapData.action">地图数据</a></p>
</body>
</html>

<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%@ page import="com.torbedex.bpaf.script.json.JsonUtil" %>
<%-- The columns of the to-do list of a status (showList of UmWorkItemCfg); saved as the JSON array of the columns. --%>
<% request.setAttribute("cfgsJson", JsonUtil.getJsonString4JavaPOJO(request.getAttribute("showList"))); %>
<html>
<head><title>列设置</title></head>
<body>
<h1>列设置 <c:out value="${status}" /></h1>
<p><a href="listWorkItemCfgs.do?status=DB">待办</a> <a href="listWorkItemCfgs.do?status=YB">已办</a></p>
<table border="1">
	<tr><th>字段</th><th>标题</th><th>宽度</th><th>链接</th><th>显示</th><th>排序</th><th>排序字段</th><th>转换</th><th>说明</th></tr>
	<c:forEach var="row" items="${showList}">
	<tr><td><c:out value="${row.fieldname}" /></td><td><c:out value="${row.title}" /></td><td><c:out value="${row.width}" /></td><td><c:out value="${row.islink}" /></td><td><c:out value="${row.isshow}" /></td><td><c:out value="${row.sort}" /></td><td><c:out value="${row.orderby}" /></td><td><c:out value="${row.translate}" /></td><td><c:out value="${row.memo}" /></td></tr>
	</c:forEach>
</table>
<form method="post" action="<c:url value="/saveWorkItemCfg.do" />">
<input type="hidden" name="status" value="<c:out value="${status}" />" />
<p><textarea name="cfgs" rows="12" cols="120"><c:out value="${cfgsJson}" /></textarea></p>
<p><input type="submit" value="保存" /></p>
</form>
</body>
</html>

<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%-- Where a role or user (showname, orgtype JS/YG) takes part: per process its activities and routes (recordlist of QueryWfForm). --%>
<html>
<head><title>流程操作权限</title></head>
<body>
<h1>流程操作权限: <c:out value="${showname}" /></h1>
<p><a href="<c:url value="/exportWfRight.do"><c:param name="id" value="${param.id}" /><c:param name="orgtype" value="${orgtype}" /></c:url>">导出</a></p>
<table border="1">
	<tr><th>系统</th><th>流程</th><th>环节</th><th>路由</th></tr>
	<c:forEach var="r" items="${recordlist}">
	<tr><td><c:out value="${r.sysname}" /></td><td><c:out value="${r.processname}" /></td><td><c:out value="${r.activityname}" /></td><td><c:out value="${r.routename}" /></td></tr>
	</c:forEach>
</table>
</body>
</html>

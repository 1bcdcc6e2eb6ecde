<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%-- One process instance in the monitor: the activities of its process (nodeList) with their latest instance (activityInstanceHashMap), and the routes (routeList). --%>
<html>
<head><title>流程监控</title></head>
<body>
<h1><c:out value="${processName}" /> <c:out value="${system}" /></h1>
<h2>环节</h2>
<table border="1">
	<tr><th>环节</th><th>状态</th><th>执行人</th><th>开始</th><th>完成</th></tr>
	<c:forEach var="n" items="${nodeList}">
	<c:set var="ai" value="${activityInstanceHashMap[n.activityid]}" />
	<tr><td><c:out value="${n.activityname}" /></td><td class="status"><c:out value="${ai.status}" /></td><td><c:out value="${ai.executorname}" /></td>
	<td><c:out value="${ai.createdate.time}" /></td><td><c:out value="${ai.completedate.time}" /></td></tr>
	</c:forEach>
</table>
<h2>路由</h2>
<ul><c:forEach var="r" items="${routeList}"><li><c:out value="${r.routename}" /></li></c:forEach></ul>
</body>
</html>

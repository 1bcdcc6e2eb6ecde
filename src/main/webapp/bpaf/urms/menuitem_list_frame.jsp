<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%-- A user's own rights (menuitemsList) and the systems (systemList) to choose more from. --%>
<html>
<head><title>User rights</title></head>
<body>
<table border="1">
	<tr><th>Menu</th><th>Item</th><th>Admin</th><th>Operate</th></tr>
	<c:forEach var="i" items="${menuitemsList}">
	<tr class="item"><td><c:out value="${i.menuid}" /></td><td><c:out value="${i.caption}" /></td><td><c:out value="${i.admin}" /></td><td><c:out value="${i.operate}" /></td></tr>
	</c:forEach>
</table>
<ul><c:forEach var="s" items="${systemList}"><li><c:out value="${s.sysname}" /></li></c:forEach></ul>
</body>
</html>

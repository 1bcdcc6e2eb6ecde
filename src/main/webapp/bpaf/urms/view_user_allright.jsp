<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%-- All a user's rights (list): each menu with the items the user holds a right on. --%>
<html>
<head><title>All rights</title></head>
<body>
<h1>All rights</h1>
<table border="1">
	<tr><th>Menu</th><th>Item</th><th>Admin</th><th>Operate</th></tr>
	<c:forEach var="m" items="${list}"><c:forEach var="i" items="${m.menuitems}"><c:if test="${i != null}">
	<tr class="item"><td><c:out value="${m.menuname}" /></td><td><c:out value="${i.caption}" /></td><td><c:out value="${i.admin}" /></td><td><c:out value="${i.operate}" /></td></tr>
	</c:if></c:forEach></c:forEach>
</table>
</body>
</html>

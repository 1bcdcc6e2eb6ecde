<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%-- The items of a menu the user may use (menuitemList). --%>
<html>
<head><title>Menu items</title></head>
<body>
<table border="1">
	<tr><th>Menu</th><th>Item</th><th>Admin</th><th>Operate</th></tr>
	<c:forEach var="i" items="${menuitemList}">
	<tr class="item"><td><c:out value="${i.menuid}" /></td><td><c:out value="${i.caption}" /></td><td><c:out value="${i.admin}" /></td><td><c:out value="${i.operate}" /></td></tr>
	</c:forEach>
</table>
</body>
</html>

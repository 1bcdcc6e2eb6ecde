<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%-- Menus (choose one for its search fields): the user's menus of a system (menusList, flgShow). --%>
<html>
<head><title>Menus (choose one for its search fields)</title></head>
<body>
<h1>Menus (choose one for its search fields)</h1>
<table border="1">
	<tr><th>Code</th><th>Name</th><th>URL</th><th>Order</th><th></th></tr>
	<c:forEach var="row" items="${menusList}">
	<tr><td><c:out value="${row.menucode}" /></td><td><c:out value="${row.menuname}" /></td><td><c:out value="${row.refurl}" /></td><td><c:out value="${row.showorder}" /></td>
	<td><a href="editMenus.do?todo=update&amp;menuid=${row.menuid}">edit</a> <a href="getMenuitems.do?menuid=${row.menuid}">items</a></td></tr>
	</c:forEach>
</table>
</body>
</html>

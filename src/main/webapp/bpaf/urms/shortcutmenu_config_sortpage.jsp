<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%-- The user's fixed shortcut menus in their order (fiexlist: shortcut, menu, system); saveShortcutMenuOrders takes
     the new orders as JSON [{"shortcutemenuid": id, "showrtcutemenuorder": order}, ...]. --%>
<html>
<head><title>Shortcut menu order</title></head>
<body>
<h1>Shortcut menu order</h1>
<table border="1">
	<tr><th>Id</th><th>Menu</th><th>System</th><th>Order</th></tr>
	<c:forEach var="row" items="${fiexlist}"><tr><td><c:out value="${row[0].shortcutmenuid}" /></td><td><c:out value="${row[1].menuname}" /></td><td><c:out value="${row[2].sysname}" /></td><td><c:out value="${row[0].showorder}" /></td></tr></c:forEach>
</table>
<form action="saveShortcutMenuOrders.do" method="post">
	<input type="text" name="data" size="80" /> <input type="submit" value="Save order" />
</form>
</body>
</html>

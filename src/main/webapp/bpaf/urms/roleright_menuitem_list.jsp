<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%-- The menu items the user administers (menuList), each with the role's right on it (roleid, admin, operate). --%>
<html>
<head><title>Role rights</title></head>
<body>
<c:if test="${savaUmRoleRight == 'savaSucceed'}"><p id="saved">Saved.</p></c:if>
<table border="1">
	<tr><th>Menu</th><th>Item</th><th>Granted</th><th>Admin</th><th>Operate</th></tr>
	<c:forEach var="i" items="${menuList}">
	<tr class="item"><td><c:out value="${i.menuid}" /></td><td><c:out value="${i.caption}" /></td><td><c:if test="${not empty i.roleid}">granted</c:if></td><td><c:out value="${i.admin}" /></td><td><c:out value="${i.operate}" /></td></tr>
	</c:forEach>
</table>
</body>
</html>

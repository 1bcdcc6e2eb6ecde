<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%-- A user's own rights (menuitemsList); saved by saveUserRights (the items, with admin and operate lists in the
     same order, and the user's roles). --%>
<html>
<head><title>User rights</title></head>
<body>
<h1>User rights</h1>
<c:if test="${savaUmUserRight == 'savaSucceed'}"><p id="saved">Saved.</p></c:if>
<table border="1">
	<tr><th>Menu</th><th>Item</th><th>Admin</th><th>Operate</th></tr>
	<c:forEach var="i" items="${menuitemsList}">
	<tr class="item"><td><c:out value="${i.menuid}" /></td><td><c:out value="${i.caption}" /></td><td><c:out value="${i.admin}" /></td><td><c:out value="${i.operate}" /></td></tr>
	</c:forEach>
</table>
<form action="saveUserRights.do" method="post">
	<input type="hidden" name="userid" value="<c:out value='${param.userid}' />" />
	<c:forEach var="i" items="${menuitemsList}"><input type="checkbox" name="itemIdArray" value="${i.menuitemid}" checked="checked" /><c:out value="${i.caption}" /> </c:forEach>
	Roles (comma list) <input type="text" name="roleids" />
	Admin <input type="text" name="admins" />
	Operates <input type="text" name="operates" />
	<input type="submit" value="Save" />
</form>
<p><a href="openMenuitems.do?userid=<c:out value='${param.userid}' />">choose menu items</a></p>
</body>
</html>

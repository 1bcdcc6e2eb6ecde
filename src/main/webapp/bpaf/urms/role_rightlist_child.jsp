<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%@ taglib uri="/WEB-INF/tld/gdcn.tld" prefix="gdcn" %>
<%-- Roles (rolesList) from the role tree, each leading to its rights. --%>
<html>
<head><title>Roles</title></head>
<body>
<h1>Roles</h1>
<table border="1">
	<c:forEach var="r" items="${rolesList}">
	<tr class="role"><td><c:out value="${r.rolecode}" /></td><td><c:out value="${r.rolename}" /></td><td><c:out value="${r.syscode}" /></td><td><a href="editRoleRights.do?roleid=${r.roleid}">rights</a></td></tr>
	</c:forEach>
</table>
<gdcn:splitPage />
<p>Total: <c:out value="${totalRecord}" /></p>
</body>
</html>

<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%@ taglib uri="/WEB-INF/tld/gdcn.tld" prefix="gdcn" %>
<%-- Roles (rolesList) by system (systemList), each leading to its members. --%>
<html>
<head><title>Role members</title></head>
<body>
<h1>Role members</h1>
<form action="listRoleUsers.do" method="get">
	System <select name="syscode"><option value=""></option><c:forEach var="s" items="${systemList}"><option value="<c:out value='${s.syscode}' />"><c:out value="${s.sysname}" /></option></c:forEach></select>
	Name <input type="text" name="rolename" value="<c:out value='${param.rolename}' />" />
	<input type="submit" value="Search" />
</form>
<form action="exportRoleUsers.do" method="post">
<table border="1">
	<c:forEach var="r" items="${rolesList}">
	<tr class="role"><td><input type="checkbox" name="idArray" value="${r.roleid}" /></td><td><c:out value="${r.rolecode}" /></td><td><c:out value="${r.rolename}" /></td><td><c:out value="${r.syscode}" /></td><td><a href="editRoleUsers.do?roleid=${r.roleid}">members</a> <a href="exportRoleUsers.do?roleid=${r.roleid}&amp;rolename=<c:out value='${r.rolename}' />">export</a></td></tr>
	</c:forEach>
</table>
<gdcn:splitPage />
Names of the chosen roles (comma list) <input type="text" name="names" /> <input type="submit" value="Export chosen" />
</form>
<p>Total: <c:out value="${totalRecord}" /></p>
</body>
</html>

<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%-- The roles the current user may manage in a document team (customVoList), each leading to its members. --%>
<html>
<head><title>Team roles</title></head>
<body>
<h1>Roles of team <c:out value="${param.appTeamId}" /></h1>
<table border="1">
	<tr><th>Name</th><th>Code</th><th>Fixed type</th><th></th></tr>
	<c:forEach items="${customVoList}" var="r">
	<tr>
		<td><c:out value="${r.roleName}" /></td>
		<td><c:out value="${r.roleCode}" /></td>
		<td><c:out value="${r.fixedType}" /></td>
		<td><a href="editAppTeamMembers.do?appTeamId=<c:out value='${param.appTeamId}' />&amp;appRoleId=<c:out value='${r.resourceid}' />">Members</a></td>
	</tr>
	</c:forEach>
</table>
</body>
</html>

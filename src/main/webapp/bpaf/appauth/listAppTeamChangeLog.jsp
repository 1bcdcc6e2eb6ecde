<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%-- The member changes of a document team (appTeam), of one role (appRole) when given (teamChangeLogList). --%>
<html>
<head><title>Team changes</title></head>
<body>
<h1>Changes of team <c:out value="${appTeam.appTeamName}" /><c:if test="${not empty appRole}">, role <c:out value="${appRole.roleName}" /></c:if></h1>
<table border="1">
	<tr><th>Date</th><th>By</th><th>Role</th><th>Added ids</th><th>Added</th><th>Removed ids</th><th>Removed</th></tr>
	<c:forEach items="${teamChangeLogList}" var="l">
	<tr>
		<td><c:out value="${l.modifiedDate}" /></td>
		<td><c:out value="${l.modifiedPersonName}" /></td>
		<td><c:out value="${l.appRoleName}" /></td>
		<td><c:out value="${l.addMembersId}" /></td>
		<td><c:out value="${l.addMembersName}" /></td>
		<td><c:out value="${l.delMembersId}" /></td>
		<td><c:out value="${l.delMembersName}" /></td>
	</tr>
	</c:forEach>
</table>
</body>
</html>

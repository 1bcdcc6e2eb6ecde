<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%-- Sharing a document within one's own role: the other members of the role (appTeamMembers) and a form that adds a
     member to the role or removes one (saveAppTeamSharing). --%>
<html>
<head><title>Share</title></head>
<body>
<c:set var="teamId" value="${empty appTeam ? param.resourceid : appTeam.resourceid}" />
<h1>Share document <c:out value="${teamId}" /><c:if test="${not empty appRole}"> in role <c:out value="${appRole.roleName}" /></c:if></h1>
<table border="1">
	<tr><th>Member id</th><th>Name</th><th>Type</th><th></th></tr>
	<c:forEach items="${appTeamMembers}" var="m">
	<tr>
		<td><c:out value="${m.memberId}" /></td>
		<td><c:out value="${m.memberName}" /></td>
		<td><c:out value="${m.memberType}" /></td>
		<td><form action="saveAppTeamSharing.do" method="post">
			<input type="hidden" name="resourceid" value="<c:out value='${teamId}' />" />
			<input type="hidden" name="deleteIds" value="<c:out value='${m.resourceid}' />" />
			<input type="submit" value="Remove" />
		</form></td>
	</tr>
	</c:forEach>
</table>
<h2>Share with</h2>
<form action="saveAppTeamSharing.do" method="post">
	<input type="hidden" name="resourceid" value="<c:out value='${teamId}' />" />
	Id <input type="text" name="childmemberId" />
	Name <input type="text" name="memberName" />
	Type <select name="memberType"><option value="user">user</option><option value="dept">dept</option></select>
	<input type="submit" value="Share" />
</form>
</body>
</html>

<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%-- The members of one role (appRole) in a document team (appTeam), other than the current user (appTeamMembers),
     and the change log of that role (teamChangeLogList). Members are added and removed through saveAppTeamMembers. --%>
<html>
<head><title>Team members</title></head>
<body>
<h1>Team <c:out value="${appTeam.appTeamName}" /> (<c:out value="${appTeam.resourceid}" />): role <c:out value="${appRole.roleName}" /></h1>
<table border="1">
	<tr><th>Member id</th><th>Name</th><th>Type</th><th>Role</th><th></th></tr>
	<c:forEach items="${appTeamMembers}" var="m">
	<tr>
		<td><c:out value="${m.memberId}" /></td>
		<td><c:out value="${m.memberName}" /></td>
		<td><c:out value="${m.memberType}" /></td>
		<td><c:out value="${m.appRoleName}" /></td>
		<td><form action="saveAppTeamMembers.do" method="post">
			<input type="hidden" name="resourceid" value="<c:out value='${appTeam.resourceid}' />" />
			<input type="hidden" name="appRoleId" value="<c:out value='${appRole.resourceid}' />" />
			<input type="hidden" name="deleteIds" value="<c:out value='${m.resourceid}' />" />
			<input type="submit" value="Remove" />
		</form></td>
	</tr>
	</c:forEach>
</table>
<h2>Add a member</h2>
<form action="saveAppTeamMembers.do" method="post">
	<input type="hidden" name="resourceid" value="<c:out value='${appTeam.resourceid}' />" />
	<input type="hidden" name="appRoleId" value="<c:out value='${appRole.resourceid}' />" />
	Id <input type="text" name="childmemberId" />
	Name <input type="text" name="memberName" />
	Type <select name="memberType"><option value="user">user</option><option value="dept">dept</option></select>
	<input type="submit" value="Add" />
</form>
<h2>Changes</h2>
<table border="1">
	<tr><th>Date</th><th>By</th><th>Added</th><th>Removed</th></tr>
	<c:forEach items="${teamChangeLogList}" var="l">
	<tr>
		<td><c:out value="${l.modifiedDate}" /></td>
		<td><c:out value="${l.modifiedPersonName}" /></td>
		<td><c:out value="${l.addMembersName}" /></td>
		<td><c:out value="${l.delMembersName}" /></td>
	</tr>
	</c:forEach>
</table>
<p><a href="listAppTeamChangeLog.do?resourceid=<c:out value='${appTeam.resourceid}' />&amp;appRoleId=<c:out value='${appRole.resourceid}' />">Change log</a></p>
</body>
</html>

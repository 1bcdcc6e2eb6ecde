<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%-- A document team (appTeam) after saveAppTeam: all its members (appTeamMembers), each under one of the roles of its
     application type (appRoles). Saving posts every member row: the team keeps exactly the posted members. --%>
<html>
<head><title>Team</title></head>
<body>
<h1>Team <c:out value="${appTeam.appTeamName}" /> (<c:out value="${appTeam.resourceid}" />)</h1>
<form action="saveAppTeam.do" method="post">
	<input type="hidden" name="resourceid" value="<c:out value='${appTeam.resourceid}' />" />
	<table border="1">
		<tr><th>Member id</th><th>Name</th><th>Type</th><th>Role</th></tr>
		<c:forEach items="${appTeamMembers}" var="m">
		<tr>
			<td><input type="hidden" name="childmemberId" value="<c:out value='${m.memberId}' />" /><c:out value="${m.memberId}" /></td>
			<td><input type="text" name="memberName" value="<c:out value='${m.memberName}' />" /></td>
			<td><input type="text" name="memberType" value="<c:out value='${m.memberType}' />" /></td>
			<td><select name="appRoleId">
				<option value="<c:out value='${m.parentAppRole.resourceid}' />" selected="selected"><c:out value="${m.appRoleName}" /></option>
				<c:forEach items="${appRoles}" var="r">
				<c:if test="${r.resourceid != m.parentAppRole.resourceid}"><option value="<c:out value='${r.resourceid}' />"><c:out value="${r.roleName}" /></option></c:if>
				</c:forEach>
			</select></td>
		</tr>
		</c:forEach>
	</table>
	<input type="submit" value="Save" />
</form>
</body>
</html>

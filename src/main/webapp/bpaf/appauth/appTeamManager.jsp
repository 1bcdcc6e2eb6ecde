<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%-- The team manager's page of a document (param resourceid, appTypeCode): its roles and their members, and the log. --%>
<html>
<head><title>Team</title></head>
<body>
<h1>Team of document <c:out value="${param.resourceid}" /></h1>
<ul>
	<li><a href="listAppRolesByTeam.do?appTeamId=<c:out value='${param.resourceid}' />&amp;appTypeCode=<c:out value='${param.appTypeCode}' />">Roles and members</a></li>
	<li><a href="listAppTeamChangeLog.do?resourceid=<c:out value='${param.resourceid}' />">Change log</a></li>
</ul>
</body>
</html>

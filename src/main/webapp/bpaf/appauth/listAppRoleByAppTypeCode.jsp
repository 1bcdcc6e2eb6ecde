<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%-- The roles of one application type (appRoleList) and the application types of the rights catalogue (appModules). --%>
<html>
<head><title>Roles by application type</title></head>
<body>
<h1>Roles of <c:out value="${appTypeCode}" /></h1>
<p>Application types:
<c:forEach items="${appModules}" var="m">
	<a href="listAppRoleByAppTypeCode.do?appTypeCode=<c:out value='${m.funcCode}' />"><c:out value="${m.funcName}" /></a>
</c:forEach>
</p>
<table border="1">
	<tr><th>Name</th><th>Code</th><th>Application types</th><th></th></tr>
	<c:forEach items="${appRoleList}" var="r">
	<tr>
		<td><c:out value="${r.roleName}" /></td>
		<td><c:out value="${r.roleCode}" /></td>
		<td><c:out value="${r.appTypeCode}" /></td>
		<td><a href="editAppRoleAuth.do?appRoleId=<c:out value='${r.resourceid}' />&amp;appTypeCode=<c:out value='${appTypeCode}' />">Rights</a></td>
	</tr>
	</c:forEach>
</table>
</body>
</html>

<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%@ taglib uri="/WEB-INF/tld/gdcn.tld" prefix="gdcn" %>
<%-- The users' search permissions (list), filtered by AuthSearchForm (application types, role, organisation, name). --%>
<c:set var="s" value="${AuthSearchForm}" />
<html>
<head><title>Search permissions</title></head>
<body>
<h1>Search permissions</h1>
<form action="listAuthInfo.do" method="post">
	Types <input name="apptype" value="<c:out value='${s.apptype}' />" /> Role <input name="roleId" value="<c:out value='${s.roleId}' />" />
	Organisation <input name="orgId" value="<c:out value='${s.orgId}' />" /> Name <input name="personName" value="<c:out value='${s.personName}' />" />
	<input type="submit" value="Find" />
</form>
<p><a href="initAddAuthInfo.do">New permission</a></p>
<table border="1">
	<tr><th>User</th><th>Types</th><th>Roles</th><th>Organisations</th><th>Managed</th><th></th></tr>
	<c:forEach items="${list}" var="a">
	<tr><td><a href="initEditAuthInfo.do?resourceId=<c:out value='${a.resourceId}' />"><c:out value="${a.personName}" /></a></td>
		<td><c:out value="${a.appChTypes}" /></td><td><c:out value="${a.roleNames}" /></td><td><c:out value="${a.orgNames}" /></td>
		<td><c:out value="${a.myManigerOrgShow}" /></td>
		<td><c:url var="del" value="deleteAuthInfo.do"><c:param name="resourceIds" value="${a.resourceId}" /><c:param name="apptype" value="${s.apptype}" />
			<c:param name="roleId" value="${s.roleId}" /><c:param name="orgId" value="${s.orgId}" /><c:param name="personName" value="${s.personName}" /></c:url>
			<a href="<c:out value='${del}' />">Delete</a></td></tr>
	</c:forEach>
</table>
<gdcn:splitPage />
</body>
</html>

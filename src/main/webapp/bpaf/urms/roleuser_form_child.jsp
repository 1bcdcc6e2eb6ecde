<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%@ taglib uri="/WEB-INF/tld/gdcn.tld" prefix="gdcn" %>
<%-- The members of a role (roleUsers; rolename), with the organisation root to choose users from (orgRootid): adding
     and removing go to addRoleUsers and deleteRoleUsers, the Excel import to importRoleUsers. --%>
<html>
<head><title>Role members</title></head>
<body>
<h1><c:out value="${rolename}" /></h1>
<p>Total: <span id="total"><c:out value="${totalRecord}" /></span> <a href="exportRoleUsers.do?roleid=<c:out value='${param.roleid}' />&amp;rolename=<c:out value='${rolename}' />">export</a> <a href="orgTree.do?orgid=<c:out value='${orgRootid}' />">choose users</a></p>
<table border="1">
	<c:forEach var="u" items="${roleUsers}">
	<tr class="user"><td><c:out value="${u.logonid}" /></td><td><c:out value="${u.username}" /></td><td><c:out value="${u.parentnames}" /></td><td><a href="deleteRoleUsers.do?roleid=<c:out value='${param.roleid}' />&amp;userids=${u.userid}">remove</a></td></tr>
	</c:forEach>
</table>
<gdcn:splitPage />
<form action="addRoleUsers.do" method="post">
	<input type="hidden" name="roleid" value="<c:out value='${param.roleid}' />" />
	Users (comma list of ids) <input type="text" name="userids" /> <input type="submit" value="Add" />
</form>
<form action="importRoleUsers.do?roleid=<c:out value='${param.roleid}' />" method="post" enctype="multipart/form-data">
	<input type="file" name="file" /> <input type="submit" value="Import from Excel" />
</form>
</body>
</html>

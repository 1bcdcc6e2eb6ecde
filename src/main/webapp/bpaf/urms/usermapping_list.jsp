<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%@ taglib uri="/WEB-INF/tld/gdcn.tld" prefix="gdcn" %>
<%-- The users of an organisation (list), found by logon id and name, each leading to its accounts in other systems. --%>
<html>
<head><title>Account mapping</title></head>
<body>
<h1>Account mapping</h1>
<form action="listUserByOrgId.do" method="get">
	<input type="hidden" name="orgid" value="<c:out value='${orgid}' />" />
	Logon id <input type="text" name="logonid" value="<c:out value='${logonid}' />" />
	Name <input type="text" name="username" value="<c:out value='${username}' />" />
	<input type="submit" value="Search" />
</form>
<table border="1">
	<tr><th>Logon id</th><th>Name</th><th>Organisation</th><th></th></tr>
	<c:forEach var="u" items="${list}"><tr><td><c:out value="${u.logonid}" /></td><td><c:out value="${u.username}" /></td><td><c:out value="${u.parentnames}" /></td><td><a href="initEditUserMapping.do?userid=${u.userid}">accounts</a></td></tr></c:forEach>
</table>
<gdcn:splitPage />
</body>
</html>

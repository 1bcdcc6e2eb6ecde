<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%@ taglib uri="/WEB-INF/tld/gdcn.tld" prefix="gdcn" %>
<%-- Users (userList) whose administration scope the user maintains; links to their scope. --%>
<html>
<head><title>Administration scope</title></head>
<body>
<h1>Administration scope</h1>
<form action="listWarrants.do" method="get">
	Logon <input type="text" name="logonid" value="<c:out value='${param.logonid}' />" />
	Name <input type="text" name="username" value="<c:out value='${param.username}' />" />
	<input type="submit" value="Search" />
</form>
<p>Total: <c:out value="${totalRecord}" /></p>
<table border="1">
	<c:forEach var="u" items="${userList}">
	<tr class="user"><td><c:out value="${u.logonid}" /></td><td><c:out value="${u.username}" /></td><td><c:out value="${u.parentnames}" /></td><td><a href="editWarrants.do?userid=${u.userid}">scope</a></td></tr>
	</c:forEach>
</table>
<gdcn:splitPage />
</body>
</html>

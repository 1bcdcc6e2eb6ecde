<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%@ taglib uri="/WEB-INF/tld/gdcn.tld" prefix="gdcn" %>
<%-- Users (userList) whose rights the user maintains; links to their rights. --%>
<html>
<head><title>User rights</title></head>
<body>
<h1>User rights</h1>
<form action="listUserRights.do" method="get">
	Logon <input type="text" name="logonid" value="<c:out value='${param.logonid}' />" />
	Name <input type="text" name="username" value="<c:out value='${param.username}' />" />
	<input type="submit" value="Search" />
</form>
<p>Total: <c:out value="${totalRecord}" /></p>
<form action="exportUserAllRights.do" method="post">
<table border="1">
	<c:forEach var="u" items="${userList}">
	<tr class="user"><td><input type="checkbox" name="idArray" value="${u.userid}" /></td><td><c:out value="${u.logonid}" /></td><td><c:out value="${u.username}" /></td><td><a href="editUserRights.do?userid=${u.userid}">rights</a> <a href="getRoleList.do?userid=${u.userid}">roles</a> <a href="viewUserAllRights.do?userid=${u.userid}">all rights</a> <a href="listWfRight.do?id=${u.userid}&amp;orgtype=YG">workflows</a> <a href="exportUserAllRights.do?userid=${u.userid}&amp;username=<c:out value='${u.username}' />">export</a></td></tr>
	</c:forEach>
</table>
<gdcn:splitPage />
Names of the chosen users (comma list) <input type="text" name="names" /> <input type="submit" value="Export chosen" />
</form>
</body>
</html>

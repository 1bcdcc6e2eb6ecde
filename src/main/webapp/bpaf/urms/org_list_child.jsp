<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%@ taglib uri="/WEB-INF/tld/gdcn.tld" prefix="gdcn" %>
<%-- Users of the organisation tree (userList): the list (listOrgs) and the user search (searchUser). --%>
<html>
<head><title>Users</title></head>
<body>
<h1>Users</h1>
<form action="listOrgs.do" method="get">
	Logon <input type="text" name="logonid" value="<c:out value='${param.logonid}' />" />
	Name <input type="text" name="username" value="<c:out value='${param.username}' />" />
	<input type="submit" value="Search" />
</form>
<p>Total: <span id="total"><c:out value="${totalRecord}" /></span></p>
<table border="1">
	<tr><th>Logon</th><th>Name</th><th>Organisation</th><th>Title</th><th>Status</th><th></th></tr>
	<c:forEach var="u" items="${userList}">
	<tr class="user"><td><c:out value="${u.logonid}" /></td><td><c:out value="${u.username}" /></td><td><c:out value="${u.parentnames}" /></td><td><c:out value="${u.title}" /></td><td><c:out value="${u.status}" /></td><td><a href="editUsers.do?todo=update&amp;userid=${u.userid}">edit</a> <a href="deleteUsers.do?userid=${u.userid}">delete</a> <a href="deleteDataToXml.do?type=UM_USER&amp;dataid=${u.userid}">to the recycle bin</a> <a href="editWarrants.do?userid=${u.userid}">scope</a> <a href="viewUserAllRights.do?userid=${u.userid}">rights</a></td></tr>
	</c:forEach>
</table>
<gdcn:splitPage />
<p><a href="orgTree.do">organisation tree</a></p>
</body>
</html>

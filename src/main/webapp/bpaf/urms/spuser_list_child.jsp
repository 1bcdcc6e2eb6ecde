<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%@ taglib uri="/WEB-INF/tld/gdcn.tld" prefix="gdcn" %>
<%-- Super users (spusersList) with links to edit and delete. --%>
<html>
<head><title>Super users</title></head>
<body>
<h1>Super users</h1>
<p><a href="editSpusers.do?todo=create">new</a> Total: <c:out value="${totalRecord}" /></p>
<form action="deleteSpusers.do" method="post">
<table border="1">
	<tr><th></th><th>Logon</th><th>Name</th><th>Status</th><th>Order</th><th></th></tr>
	<c:forEach var="s" items="${spusersList}">
	<tr><td><input type="checkbox" name="idArray" value="${s.spuserid}" /></td><td><c:out value="${s.logonid}" /></td><td><c:out value="${s.spusername}" /></td><td><c:out value="${s.status}" /></td><td><c:out value="${s.showorder}" /></td><td><a href="editSpusers.do?todo=update&amp;spuserid=${s.spuserid}">edit</a> <a href="deleteSpusers.do?idArray=${s.spuserid}">delete</a></td></tr>
	</c:forEach>
</table>
<gdcn:splitPage />
<input type="submit" value="Delete selected" />
</form>
</body>
</html>

<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%@ taglib uri="/WEB-INF/tld/gdcn.tld" prefix="gdcn" %>
<%-- The address book (userList): everybody by name and logon, or the members of an organisation. --%>
<html>
<head><title>Address book</title></head>
<body>
<h1>Address book</h1>
<form action="listAddresses.do" method="get">
	Logon <input type="text" name="logonid" value="<c:out value='${param.logonid}' />" />
	Name <input type="text" name="username" value="<c:out value='${param.username}' />" />
	<input type="submit" value="Search" />
</form>
<p>Total: <span id="total"><c:out value="${totalRecord}" /></span> <a href="initExpAddress.do">export</a></p>
<table border="1">
	<tr><th>Name</th><th>Organisation</th><th>Office phone</th><th>Mobile</th><th>Email</th><th></th></tr>
	<c:forEach var="u" items="${userList}">
	<tr class="user"><td><c:out value="${u.username}" /></td><td><c:out value="${u.parentnames}" /></td><td><c:out value="${u.officephone}" /></td><td><c:out value="${u.mobile}" /></td><td><c:out value="${u.email}" /></td><td><a href="exportAddress.do?userid=${u.userid}">export</a></td></tr>
	</c:forEach>
</table>
<gdcn:splitPage />
</body>
</html>

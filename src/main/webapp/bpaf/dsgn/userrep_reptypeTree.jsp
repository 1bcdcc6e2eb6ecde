<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%-- Report types to file designed reports under (reptypeList). --%>
<html>
<head><title>Report types</title></head>
<body>
<h1>Report types</h1>
<table border="1">
	<tr><th>Code</th><th>Name</th><th></th></tr>
	<c:forEach var="row" items="${reptypeList}">
	<tr><td><c:out value="${row.reptypecode}" /></td><td><c:out value="${row.reptypename}" /></td><td><a href="listUserreps.do?reptypecode=${row.reptypecode}">reports</a></td></tr>
	</c:forEach>
</table>
</body>
</html>

<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%-- Form types to file designed forms under (formtypeList). --%>
<html>
<head><title>Form types</title></head>
<body>
<h1>Form types</h1>
<table border="1">
	<tr><th>Code</th><th>Name</th><th>Path</th><th></th></tr>
	<c:forEach var="row" items="${formtypeList}">
	<tr><td><c:out value="${row.formtypecode}" /></td><td><c:out value="${row.formtypename}" /></td><td><c:out value="${row.formpath}" /></td><td><a href="listUserforms.do?formtypecode=${row.formtypecode}">forms</a></td></tr>
	</c:forEach>
</table>
</body>
</html>

<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%-- The fields of the table being edited (field). --%>
<html>
<head><title>Table</title></head>
<body>
<h1>Table</h1>
<table border="1">
	<tr><th>Field</th><th>Type</th><th>Length</th></tr>
	<c:forEach var="row" items="${field}">
	<tr><td><c:out value="${row.fieldname}" /></td><td><c:out value="${row.datatype}" /></td><td><c:out value="${row.length}" /></td></tr>
	</c:forEach>
</table>
</body>
</html>

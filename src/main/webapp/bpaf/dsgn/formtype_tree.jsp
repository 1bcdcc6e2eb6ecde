<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%-- The form type tree (formtypeList), parents before their children. --%>
<html>
<head><title>Form type tree</title></head>
<body>
<h1>Form type tree</h1>
<table border="1">
	<tr><th>Code</th><th>Name</th><th>Parent</th></tr>
	<c:forEach var="row" items="${formtypeList}">
	<tr><td><c:out value="${row.formtypecode}" /></td><td><c:out value="${row.formtypename}" /></td><td><c:out value="${row.parentsid}" /></td></tr>
	</c:forEach>
</table>
</body>
</html>

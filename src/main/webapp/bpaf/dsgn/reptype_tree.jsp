<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%-- The report type tree (reptypeList). --%>
<html>
<head><title>Report type tree</title></head>
<body>
<h1>Report type tree</h1>
<table border="1">
	<tr><th>Code</th><th>Name</th><th>Parent</th></tr>
	<c:forEach var="row" items="${reptypeList}">
	<tr><td><c:out value="${row.reptypecode}" /></td><td><c:out value="${row.reptypename}" /></td><td><c:out value="${row.parentsid}" /></td></tr>
	</c:forEach>
</table>
</body>
</html>

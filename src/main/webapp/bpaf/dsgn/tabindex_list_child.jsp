<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%-- The indexes of a table (tabIndexs). --%>
<html>
<head><title>Indexes</title></head>
<body>
<h1>Indexes</h1>
<table border="1">
	<tr><th>Index</th><th>Type</th><th>Columns</th></tr>
	<c:forEach var="row" items="${tabIndexs}">
	<tr><td><c:out value="${row.indexname}" /></td><td><c:out value="${row.indextype}" /></td><td><c:out value="${row.columnnames}" /></td></tr>
	</c:forEach>
</table>
</body>
</html>

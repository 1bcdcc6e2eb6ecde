<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%-- Index settings: the fields of the table (fields) and the index columns (indexColumns). --%>
<html>
<head><title>Index</title></head>
<body>
<h1>Index</h1>
<p>Index columns: <c:forEach var="col" items="${indexColumns}"><c:out value="${col}" /> </c:forEach></p>
<table border="1">
	<tr><th>Field</th><th>Type</th></tr>
	<c:forEach var="row" items="${fields}">
	<tr><td><c:out value="${row.fieldname}" /></td><td><c:out value="${row.datatype}" /></td></tr>
	</c:forEach>
</table>
</body>
</html>

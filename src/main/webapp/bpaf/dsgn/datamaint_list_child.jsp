<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%-- The tables of the application database (userTables). --%>
<html>
<head><title>Tables</title></head>
<body>
<h1>Tables</h1>
<table border="1">
	<tr><th>Table</th><th>Label</th><th></th></tr>
	<c:forEach var="row" items="${userTables}">
	<tr><td><c:out value="${row.tablename}" /></td><td><c:out value="${row.tablechname}" /></td><td><a href="getTableFieldSet.do?tablename=${row.tablename}">fields</a> <a href="listTabIndexs.do?tablename=${row.tablename}">indexes</a></td></tr>
	</c:forEach>
</table>
</body>
</html>

<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%-- The result of a parameter's SQL on the report's data source: columnName, and dataList row by row
     (columnSize values a row); or errorMessage. --%>
<html>
<head><title>SQL result</title></head>
<body>
<h1>SQL result</h1>
<p>Key column <c:out value="${sqlKeyColumn}" />, value column <c:out value="${sqlValueColumn}" /></p>
<c:if test="${not empty errorMessage}"><p id="error"><c:out value="${errorMessage}" /></p></c:if>
<table border="1">
	<tr><c:forEach items="${columnName}" var="n"><th><c:out value="${n}" /></th></c:forEach></tr>
	<tr><c:forEach items="${dataList}" var="v" varStatus="s"><td><c:out value="${v}" /></td><c:if test="${s.count % columnSize == 0 and not s.last}"></tr><tr></c:if></c:forEach></tr>
</table>
</body>
</html>

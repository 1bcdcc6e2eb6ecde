<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%-- The tables of a data source (tableList) and those chosen for the column (dataTables). --%>
<html>
<head><title>Tables</title></head>
<body>
<h1>Tables</h1>
<h2>Chosen</h2>
<ul><c:forEach items="${dataTables}" var="t"><li><c:out value="${t.fieldName}" /> <c:out value="${t.fieldChName}" /></li></c:forEach></ul>
<h2>All</h2>
<ul><c:forEach items="${tableList}" var="t"><li><c:out value="${t.fieldName}" /> <c:out value="${t.fieldChName}" /></li></c:forEach></ul>
</body>
</html>

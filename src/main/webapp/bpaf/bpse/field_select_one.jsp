<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%-- Choosing one field (table.field) of the column's tables. --%>
<html>
<head><title>Choose a field</title></head>
<body>
<h1>Choose a field</h1>
<p>Chosen: <c:out value="${selectTable}" />.<c:out value="${selectField}" /></p>
<ul><c:forEach items="${tables}" var="t"><li><c:out value="${t.fieldName}" /> <c:out value="${t.fieldChName}" />
	<ul><c:forEach items="${fieldList}" var="f"><li><c:out value="${t.fieldName}" />.<c:out value="${f.fieldName}" /> <c:out value="${f.fieldChName}" /></li></c:forEach></ul></li></c:forEach></ul>
</body>
</html>

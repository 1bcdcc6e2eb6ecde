<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%-- Choosing several fields of the column's tables (tables; chosen: selectField). --%>
<html>
<head><title>Choose fields</title></head>
<body>
<h1>Choose fields</h1>
<h2>Chosen</h2>
<ul><c:forEach items="${selectField}" var="f"><li><c:out value="${f.fieldName}" /> <c:out value="${f.fieldChName}" /></li></c:forEach></ul>
<h2>Tables</h2>
<ul><c:forEach items="${tables}" var="t"><li><c:out value="${t.fieldName}" /> <c:out value="${t.fieldChName}" /></li></c:forEach></ul>
</body>
</html>

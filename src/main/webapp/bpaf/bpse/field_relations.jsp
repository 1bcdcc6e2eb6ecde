<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%-- The relations between the column's tables (main table:field, sub table:field), with the fields of each. --%>
<html>
<head><title>Table relations</title></head>
<body>
<h1>Table relations</h1>
<p>Tables (<c:out value="${tableSize}" />): <c:forEach items="${tables}" var="t"><c:out value="${t}" /> </c:forEach></p>
<table border="1">
	<tr><th>Main table</th><th>Field</th><th>Sub table</th><th>Field</th></tr>
	<c:forEach items="${mainSelectTable}" var="m" varStatus="s">
	<tr><td><c:out value="${m}" /></td><td><c:out value="${mainSelectedField[s.index]}" /> (of <c:forEach items="${mainfieldList[s.index]}" var="f"><c:out value="${f}" /> </c:forEach>)</td>
		<td><c:out value="${subSelectTable[s.index]}" /></td><td><c:out value="${subSelectedField[s.index]}" /> (of <c:forEach items="${subfieldList[s.index]}" var="f"><c:out value="${f}" /> </c:forEach>)</td></tr>
	</c:forEach>
</table>
</body>
</html>

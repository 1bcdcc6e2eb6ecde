<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%-- The top-level application types (customVoList) with their child types and function points. --%>
<html>
<head><title>Application types</title></head>
<body>
<h1>Application types</h1>
<p><a href="queryAppTypeInfoByPage.do">Search</a> | <a href="editAppTypeInfo.do">New type</a></p>
<table border="1">
	<tr><th>Name</th><th>Code</th><th>Remark</th><th>Child types</th><th>Function points</th></tr>
	<c:forEach items="${customVoList}" var="t">
	<tr>
		<td><c:out value="${t.appTypeName}" /></td>
		<td><c:out value="${t.appTypeCode}" /></td>
		<td><c:out value="${t.remark}" /></td>
		<td><c:forEach items="${t.childAppTypeInfo}" var="ch"><c:out value="${ch.appTypeName}" /> </c:forEach></td>
		<td><c:forEach items="${t.functionPoints}" var="p"><c:out value="${p.pointName}" /> </c:forEach></td>
	</tr>
	</c:forEach>
</table>
</body>
</html>

<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%-- The search columns and when their index was updated (list). --%>
<html>
<head><title>Search columns</title></head>
<body>
<h1>Search columns</h1>
<c:if test="${not empty message}"><p id="message"><c:out value="${message}" /></p></c:if>
<table border="1">
	<tr><th>Column</th><th>Code</th><th>Status</th><th>Schedule</th><th>Modified</th><th></th></tr>
	<c:forEach items="${list}" var="f">
	<tr><td><a href="initEditFieldByResourceid.do?resourceId=<c:out value='${f.resourceId}' />"><c:out value="${f.menuname}" /></a></td>
		<td><c:out value="${f.menucode}" /></td><td><c:out value="${f.status}" /></td><td><c:out value="${f.quertZString}" /></td>
		<td><c:out value="${f.lastmodified}" /></td>
		<td><a href="commitFieldToBpse.do?resourceId=<c:out value='${f.resourceId}' />">Build the index</a>
		 | <a href="deleteFieldToBpse.do?resourceIds=<c:out value='${f.resourceId}' />">Delete</a></td></tr>
	</c:forEach>
</table>
</body>
</html>

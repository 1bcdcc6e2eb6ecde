<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%-- Result of the role member import: the counts and the row errors (errorMap). --%>
<html>
<head><title>Import</title></head>
<body>
<h1>Import</h1>
<p id="users"><c:out value="${impUserSuccessResult}" />, <c:out value="${impUserErrorResult}" /></p>
<c:forEach var="sheet" items="${errorMap}">
<h2><c:out value="${sheet.key}" /></h2>
<ul><c:forEach var="e" items="${sheet.value.errors}"><li class="error"><c:out value="${e.message}" /></li></c:forEach></ul>
</c:forEach>
</body>
</html>

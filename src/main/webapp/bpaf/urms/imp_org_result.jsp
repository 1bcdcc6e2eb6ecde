<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%-- Result of the organisation and user import: the counts and the row errors of each sheet (errorMap). --%>
<html>
<head><title>Import</title></head>
<body>
<h1>Import</h1>
<p id="orgs"><c:out value="${impOrgSuccessResult}" />, <c:out value="${impOrgErrorResult}" /></p>
<p id="users"><c:out value="${impUserSuccessResult}" />, <c:out value="${impUserErrorResult}" /></p>
<c:forEach var="sheet" items="${errorMap}">
<h2><c:out value="${sheet.key}" /></h2>
<ul><c:forEach var="e" items="${sheet.value.errors}"><li class="error"><c:out value="${e.message}" /></li></c:forEach></ul>
</c:forEach>
<p><a href="orgTree.do">organisation tree</a></p>
</body>
</html>

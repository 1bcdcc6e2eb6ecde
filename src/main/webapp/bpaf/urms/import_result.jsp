<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%-- Result of an Excel import (application types, configuration parameters): result = {imported, failed} and
     the row errors of each sheet (errorMap). --%>
<html>
<head><title>Import</title></head>
<body>
<h1>Import</h1>
<p>Imported: <span id="success"><c:out value="${result[0]}" /></span>, failed: <span id="failure"><c:out value="${result[1]}" /></span></p>
<c:forEach var="sheet" items="${errorMap}">
<h2><c:out value="${sheet.key}" /></h2>
<ul><c:forEach var="e" items="${sheet.value.errors}"><li class="error"><c:out value="${e.message}" /></li></c:forEach></ul>
</c:forEach>
</body>
</html>

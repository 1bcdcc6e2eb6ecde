<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%-- Result of importSystems: the counts and the row errors of each sheet (errorMap). --%>
<html>
<head><title>Subsystem import</title></head>
<body>
<h1>Subsystem import</h1>
<p id="success"><c:out value="${impSysSuccessResult}" /></p>
<p id="failure"><c:out value="${impSysErrorResult}" /></p>
<c:forEach var="sheet" items="${errorMap}">
<h2><c:out value="${sheet.key}" /></h2>
<ul><c:forEach var="e" items="${sheet.value.errors}"><li class="error"><c:out value="${e.message}" /></li></c:forEach></ul>
</c:forEach>
<p><a href="listSystems.do">list</a></p>
</body>
</html>

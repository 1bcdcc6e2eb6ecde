<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%-- The translators (translator) read from UMTRANSLATOR. --%>
<html>
<head><title>Translators</title></head>
<body>
<h1>Translators</h1>
<table border="1">
	<tr><th>Code</th><th>Name</th><th>Cached</th><th>SQL</th></tr>
	<c:forEach var="row" items="${translator}">
	<tr><td><c:out value="${row.translatorcode}" /></td><td><c:out value="${row.translatorname}" /></td><td><c:out value="${row.iscache}" /></td><td><c:out value="${row.translatorsql}" /></td></tr>
	</c:forEach>
</table>
</body>
</html>

<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%-- The menus that can become portlets (portletTemplates), the codes already placed (portletCodes, frame_code###),
     the frameset's template, rows, cols, scale and layout, and the layouts by column count (layoutList). --%>
<html>
<head><title>Portlet templates</title></head>
<body>
<h1>Portlet templates</h1>
<p>Template <c:out value="${template}" />, rows <c:out value="${rows}" />, cols <c:out value="${cols}" />, scale <c:out value="${scale}" />, layout <c:out value="${layoutmod}" /> <c:out value="${layoutid}" /></p>
<p>Placed: <span id="portletCodes"><c:out value="${portletCodes}" /></span></p>
<table border="1">
	<tr><th>Code</th><th>Name</th><th>URL</th></tr>
	<c:forEach var="m" items="${portletTemplates}"><tr><td><c:out value="${m.menucode}" /></td><td><c:out value="${m.menuname}" /></td><td><c:out value="${m.refurl}" /></td></tr></c:forEach>
</table>
<h2>Layouts</h2>
<c:forEach var="group" items="${layoutList}">
	<p><c:out value="${group.key}" /> columns: <c:forEach var="l" items="${group.value}"><c:out value="${l.layname}" /> (<c:out value="${l.colwidth}" />) </c:forEach></p>
</c:forEach>
</body>
</html>

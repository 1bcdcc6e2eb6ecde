<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%-- The open supervision reminders of the user (listc: a script array of {content}), or none. --%>
<html>
<head><title>Reminders</title></head>
<body>
<h1>Reminders</h1>
<c:choose><c:when test="${empty listc}"><p id="none">No reminders.</p></c:when><c:otherwise><pre id="tips"><c:out value="${listc}" /></pre></c:otherwise></c:choose>
<p><a href="listSuperviseListMsg.do">all reminders</a></p>
</body>
</html>

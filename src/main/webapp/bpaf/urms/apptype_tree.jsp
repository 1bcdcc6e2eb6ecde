<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%-- The systems (systemList), each with its application types (apptypeList). --%>
<html>
<head><title>Application types by system</title></head>
<body>
<h1>Application types by system</h1>
<ul>
<c:forEach var="s" items="${systemList}">
	<li><a href="listApptypes.do?syscode=<c:out value='${s.syscode}' />"><c:out value="${s.sysname}" /></a>
	<ul><c:forEach var="a" items="${apptypeList}"><c:if test="${a.syscode == s.syscode}"><li><a href="listFields.do?apptype=<c:out value='${a.apptype}' />"><c:out value="${a.apptypename}" /></a></li></c:if></c:forEach></ul></li>
</c:forEach>
</ul>
</body>
</html>

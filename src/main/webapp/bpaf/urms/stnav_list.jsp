<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%-- The user's navigation shortcuts (stnavlist), each with its menu and system. --%>
<html>
<head><title>My shortcuts</title></head>
<body>
<ul>
	<c:forEach var="n" items="${stnavlist}"><li><c:out value="${n.umSystem.sysname}" />: <a href="<c:out value='${n.ummenu.refurl}' />"><c:out value="${n.ummenu.menuname}" /></a></li></c:forEach>
</ul>
</body>
</html>

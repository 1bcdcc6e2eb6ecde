<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%-- The user's shortcut menus (shortcutmenulist), each opening its address. --%>
<html>
<head><title>Shortcut menus</title></head>
<body>
<ul>
	<c:forEach var="m" items="${shortcutmenulist}"><li><a href="<c:out value='${m.refurl}' />" target="<c:out value='${m.target}' />"><c:out value="${m.menuname}" /></a></li></c:forEach>
</ul>
</body>
</html>

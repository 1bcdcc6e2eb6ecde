<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%-- Choosing menu items for a user (userid): the systems (systemList), the current one (syscode). --%>
<html>
<head><title>Menu items</title></head>
<body>
<h1>Menu items</h1>
<ul><c:forEach var="s" items="${systemList}"><li><a href="menuTree.do?type=tree&amp;syscode=<c:out value='${s.syscode}' />"><c:out value="${s.sysname}" /></a><c:if test="${s.syscode == syscode}"> (current)</c:if></li></c:forEach></ul>
<p><a href="editUserRights.do?userid=<c:out value='${userid}' />">back</a></p>
</body>
</html>

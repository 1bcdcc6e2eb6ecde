<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%-- Navigation shortcuts: the systems (systemList), each leading to its menus to choose from; the current one is
     stNavForm.syscode. --%>
<html>
<head><title>Navigation shortcuts</title></head>
<body>
<h1>Navigation shortcuts</h1>
<ul>
	<c:forEach var="s" items="${systemList}"><li><a href="getNavMenuitemList.do?syscode=<c:out value='${s.syscode}' />"><c:out value="${s.sysname}" /></a><c:if test="${s.syscode == stNavForm.syscode}"> (current)</c:if></li></c:forEach>
</ul>
<p><a href="queryStNavList.do">my shortcuts</a></p>
</body>
</html>

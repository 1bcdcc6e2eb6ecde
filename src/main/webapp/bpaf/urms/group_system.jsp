<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%-- The systems (systemList) whose groups the user may see; the current one is groupForm.syscode. --%>
<html>
<head><title>Groups</title></head>
<body>
<h1>Groups by system</h1>
<ul>
	<li><a href="groupTree.do?type=tree">public groups</a></li>
	<c:forEach var="s" items="${systemList}"><li><a href="groupTree.do?type=tree&amp;syscode=<c:out value='${s.syscode}' />"><c:out value="${s.sysname}" /></a><c:if test="${s.syscode == groupForm.syscode}"> (current)</c:if></li></c:forEach>
</ul>
</body>
</html>

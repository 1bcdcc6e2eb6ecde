<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%-- A version (versionList, the newest when none is asked for) and its patches (patchList). --%>
<html>
<head><title>Version</title></head>
<body>
<c:forEach var="v" items="${versionList}">
<h1>Version <span id="version"><c:out value="${v.version}" /></span></h1>
<p><c:out value="${v.memo}" /></p>
</c:forEach>
<table border="1">
	<tr><th>Patch</th><th>System</th><th>Memo</th></tr>
	<c:forEach var="p" items="${patchList}"><tr><td><c:out value="${p.patchname}" /></td><td><c:out value="${p.systemname}" /></td><td><c:out value="${p.memo}" /></td></tr></c:forEach>
</table>
<p><a href="listHistoryVersion.do">history</a></p>
</body>
</html>

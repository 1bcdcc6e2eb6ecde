<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%@ taglib uri="/WEB-INF/tld/gdcn.tld" prefix="gdcn" %>
<%-- The versions (versionList), newest first, with their number of patches (numMap). --%>
<html>
<head><title>Version history</title></head>
<body>
<h1>Version history</h1>
<p>Total: <c:out value="${totalRecord}" /></p>
<table border="1">
	<tr><th>Version</th><th>Date</th><th>Patches</th><th>Memo</th></tr>
	<c:forEach var="v" items="${versionList}"><tr><td><a href="getVersion.do?version=<c:out value='${v.version}' />"><c:out value="${v.version}" /></a></td><td><c:out value="${v.createdate.time}" /></td><td class="patches"><c:out value="${numMap[v.version]}" /></td><td><c:out value="${v.memo}" /></td></tr></c:forEach>
</table>
<gdcn:splitPage />
</body>
</html>

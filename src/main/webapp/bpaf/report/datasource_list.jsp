<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%@ taglib uri="/WEB-INF/tld/gdcn.tld" prefix="gdcn" %>
<%-- The report data sources (list). --%>
<html>
<head><title>Data sources</title></head>
<body>
<h1>Data sources</h1>
<p><a href="initAddDataSource.do">New data source</a></p>
<table border="1">
	<tr><th>Name</th><th>Type</th><th>Connection</th><th>User</th><th>Modified</th><th></th></tr>
	<c:forEach items="${list}" var="d">
	<tr><td><a href="initUpdateDataSource.do?resourceId=<c:out value='${d.resourceId}' />"><c:out value="${d.dataSourceName}" /></a></td>
		<td><c:out value="${d.connectType}" /></td><td><c:out value="${d.connectString}" /></td><td><c:out value="${d.userName}" /></td>
		<td><c:out value="${d.lastmodifyDate}" /></td>
		<td><a href="delDataSource.do?ids=<c:out value='${d.resourceId}' />">Delete</a></td></tr>
	</c:forEach>
</table>
<gdcn:splitPage />
</body>
</html>

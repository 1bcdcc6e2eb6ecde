<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%@ taglib uri="/WEB-INF/tld/gdcn.tld" prefix="gdcn" %>
<%-- Designed reports (userreps) with links to edit and delete. --%>
<html>
<head><title>Designed reports</title></head>
<body>
<h1>Designed reports</h1>
<form action="listUserreps.do" method="get">
	<input type="hidden" name="type" value="query" />
	Code <input type="text" name="repcode" value="<c:out value='${param.repcode}' />" />
	Name <input type="text" name="repname" value="<c:out value='${param.repname}' />" />
	<input type="submit" value="Search" />
</form>
<p>Total: <c:out value="${totalRecord}" /></p>
<p><a href="editUserrep.do?todo=create">new</a></p>
<table border="1">
	<tr><th>Code</th><th>Name</th><th>Path</th><th>Type</th><th></th></tr>
	<c:forEach var="row" items="${userreps}">
	<tr><td><c:out value="${row.repcode}" /></td><td><c:out value="${row.repname}" /></td><td><c:out value="${row.savepath}" /></td><td><c:out value="${row.reptype}" /></td><td><a href="editUserrep.do?todo=update&userrepid=${row.userrepid}">edit</a> <a href="runReport.do?reportcode=${row.repcode}">run</a> <a href="delUserrep.do?idArray=${row.userrepid}">delete</a></td></tr>
	</c:forEach>
</table>
<gdcn:splitPage />
</body>
</html>

<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%@ taglib uri="/WEB-INF/tld/gdcn.tld" prefix="gdcn" %>
<%-- Portlets (portletsList) with links to edit (the fields travel in title, joined by ",:::,") and delete. --%>
<html>
<head><title>Portlets</title></head>
<body>
<h1>Portlets</h1>
<p><a href="editPortlets.do">new</a> Total: <c:out value="${totalRecord}" /></p>
<table border="1">
	<tr><th>Frameset</th><th>Frame</th><th>Code</th><th>Name</th><th>Bounds</th><th>URL</th><th>Order</th><th></th></tr>
	<c:forEach var="row" items="${portletsList}">
	<c:url var="edit" value="editPortlets.do">
		<c:param name="portletid" value="${row.portletid}" />
		<c:param name="bound" value="${row.bound}" />
		<c:param name="title" value="${row.portletcode},:::,${row.portletname},:::,${row.frameid},:::,${row.framesetid},:::,${empty row.url ? 'NULL' : row.url},:::,${empty row.syscode ? 'NULL' : row.syscode},:::,${empty row.memo ? 'NULL' : row.memo},:::,${empty row.showorder ? 0 : row.showorder},:::,${empty row.scrolling ? 'NULL' : row.scrolling},:::,${empty row.img ? 'NULL' : row.img}" />
	</c:url>
	<tr><td><c:out value="${row.framesetid}" /></td><td><c:out value="${row.frameid}" /></td><td><c:out value="${row.portletcode}" /></td><td><c:out value="${row.portletname}" /></td><td><c:out value="${row.bound}" /></td><td><c:out value="${row.url}" /></td><td><c:out value="${row.showorder}" /></td>
	<td><a href="<c:out value='${edit}' />">edit</a> <a href="deletePortlets.do?portletid=${row.portletid}">delete</a></td></tr>
	</c:forEach>
</table>
<gdcn:splitPage />
</body>
</html>

<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%@ taglib uri="/WEB-INF/tld/gdcn.tld" prefix="gdcn" %>
<%-- Organisation types (orgtypesList) with links to edit and delete. --%>
<html>
<head><title>Organisation types</title></head>
<body>
<h1>Organisation types</h1>
<p><a href="editOrgtypes.do?todo=create">new</a> Total: <c:out value="${totalRecord}" /></p>
<form action="deleteOrgtypes.do" method="post">
<table border="1">
	<tr><th></th><th>Code</th><th>Name</th><th>Small icon</th><th>Large icon</th><th>Process map</th><th>Order</th><th></th></tr>
	<c:forEach var="t" items="${orgtypesList}">
	<tr><td><input type="checkbox" name="idArray" value="${t.typeid}" /></td><td><c:out value="${t.typecode}" /></td><td><c:out value="${t.typename}" /></td><td><c:out value="${t.smallicon}" /></td><td><c:out value="${t.largeicon}" /></td><td><c:out value="${t.mapflow}" /></td><td><c:out value="${t.showorder}" /></td><td><a href="editOrgtypes.do?todo=update&amp;typeid=${t.typeid}">edit</a> <a href="deleteOrgtypes.do?idArray=${t.typeid}">delete</a></td></tr>
	</c:forEach>
</table>
<gdcn:splitPage />
<input type="submit" value="Delete selected" />
</form>
</body>
</html>

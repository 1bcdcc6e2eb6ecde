<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%@ taglib uri="/WEB-INF/tld/gdcn.tld" prefix="gdcn" %>
<%-- Styles (cssesList) with links to edit, define, delete. --%>
<html>
<head><title>Styles</title></head>
<body>
<h1>Styles</h1>
<p><a href="editCss.do">new</a></p>
<form action="deleteCss.do" method="post">
<table border="1">
	<tr><th>Code</th><th>Name</th><th>Description</th><th>File path</th><th>Order</th><th></th></tr>
	<c:forEach var="row" items="${cssesList}">
	<tr><td><c:out value="${row.csscode}" /></td><td><c:out value="${row.cssname}" /></td><td><c:out value="${row.cssdesc}" /></td><td><c:out value="${row.cssfilepath}" /></td><td><c:out value="${row.showorder}" /></td>
	<td><a href="editCss.do?cssid=${row.cssid}">edit</a> <a href="editCssDef.do?cssid=${row.cssid}">definitions</a> <a href="deleteCss.do?cssids=${row.cssid}">delete</a></td></tr>
	</c:forEach>
</table>
<gdcn:splitPage />
Ids to delete (comma-separated): <input type="text" name="cssids" /> <input type="submit" value="Delete" />
</form>
</body>
</html>

<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%@ taglib uri="/WEB-INF/tld/gdcn.tld" prefix="gdcn" %>
<%-- Dictionaries (dictsList) with links to edit and delete. --%>
<html>
<head><title>Dictionaries</title></head>
<body>
<h1>Dictionaries</h1>
<p><a href="editDicts.do">new</a> Total: <c:out value="${totalRecord}" /></p>
<form action="deleteDicts.do" method="post">
<table border="1">
	<tr><th></th><th>Code</th><th>Name</th><th>Memo</th><th>Order</th><th></th></tr>
	<c:forEach var="row" items="${dictsList}">
	<tr><td><input type="checkbox" name="idArray" value="${row.dictid}" /></td><td><c:out value="${row.dictcode}" /></td><td><c:out value="${row.dictname}" /></td><td><c:out value="${row.memo}" /></td><td><c:out value="${row.showorder}" /></td>
	<td><a href="editDicts.do?dictid=${row.dictid}">edit</a> <a href="deleteDicts.do?idArray=${row.dictid}">delete</a></td></tr>
	</c:forEach>
</table>
<gdcn:splitPage />
<input type="submit" value="Delete selected" />
</form>
</body>
</html>

<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%@ taglib uri="/WEB-INF/tld/gdcn.tld" prefix="gdcn" %>
<%-- Designed forms (userforms) with links to edit, compile and delete. --%>
<html>
<head><title>Designed forms</title></head>
<body>
<h1>Designed forms</h1>
<form action="listUserforms.do" method="get">
	<input type="hidden" name="type" value="query" /><input type="hidden" name="isMap" value="<c:out value='${param.isMap}' />" />
	Code <input type="text" name="formcode" value="<c:out value='${param.formcode}' />" />
	Name <input type="text" name="formname" value="<c:out value='${param.formname}' />" />
	<input type="submit" value="Search" />
</form>
<p>Total: <c:out value="${totalRecord}" /></p>
<p><a href="editUserform.do?todo=create">new</a></p>
<table border="1">
	<tr><th>Code</th><th>Name</th><th>Path</th><th>URL</th><th>Compiled</th><th></th></tr>
	<c:forEach var="row" items="${userforms}">
	<tr><td><c:out value="${row.formcode}" /></td><td><c:out value="${row.formname}" /></td><td><c:out value="${row.savepath}" /></td><td><c:out value="${row.formurl}" /></td><td><c:out value="${row.compiledate.time}" /></td><td><a href="editUserform.do?todo=update&userformid=${row.userformid}">edit</a> <a href="compileUserform.do?idArray=${row.userformid}&isMap=${isMap}">compile</a> <a href="delUserform.do?idArray=${row.userformid}">delete</a></td></tr>
	</c:forEach>
</table>
<gdcn:splitPage />
</body>
</html>

<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%-- The sub-menus of a menu (menusList): each is a search column to configure. --%>
<html>
<head><title>Search columns</title></head>
<body>
<h1>Search columns</h1>
<table border="1">
	<tr><th>Menu</th><th>Code</th><th>System</th></tr>
	<c:forEach items="${menusList}" var="m">
	<tr><td><a href="initEditField.do?menuid=<c:out value='${m.menuid}' />"><c:out value="${m.menuname}" /></a></td>
		<td><c:out value="${m.menucode}" /></td><td><c:out value="${m.syscode}" /></td></tr>
	</c:forEach>
</table>
</body>
</html>

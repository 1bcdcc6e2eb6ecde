<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%-- Navigation menu tree: the menus of a system the user administers (menuList), each with its place (parentids), links to edit,
     new child, items, parameters, export and delete. --%>
<html>
<head><title>Navigation menu tree</title></head>
<body>
<h1>Navigation menu tree <c:out value="${param.syscode}" /></h1>
<p><a href="editMenus.do?todo=create&amp;syscode=<c:out value='${param.syscode}' />">new top menu</a> <a href="exportMenus.do?idArray=<c:out value='${param.syscode}' />">export the system's menus</a></p>
<table border="1">
	<tr><th>Code</th><th>Name</th><th>Parent</th><th>Parents</th><th>URL</th><th>Order</th><th></th></tr>
	<c:forEach var="m" items="${menuList}">
	<tr><td><c:out value="${m.menucode}" /></td><td><c:out value="${m.menuname}" /></td><td><c:out value="${m.parentid}" /></td><td><c:out value="${m.parentids}" /></td><td><c:out value="${m.refurl}" /></td><td><c:out value="${m.showorder}" /></td>
	<td><a href="editMenus.do?todo=update&amp;menuid=${m.menuid}">edit</a> <a href="editMenus.do?todo=create&amp;syscode=<c:out value='${m.syscode}' />&amp;parentid=${m.menuid}">new child</a> <a href="getMenuitems.do?menuid=${m.menuid}">items</a> <a href="getParamList.do?menuid=${m.menuid}">parameters</a> <a href="exportMenus.do?menuid=${m.menuid}">export</a> <a href="deleteMenus.do?menuid=${m.menuid}">delete</a> <a href="deleteDataToXml.do?type=UM_MENU&amp;dataid=${m.menuid}">to the recycle bin</a></td></tr>
	</c:forEach>
</table>
</body>
</html>

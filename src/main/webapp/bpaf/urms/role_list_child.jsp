<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%@ taglib uri="/WEB-INF/tld/gdcn.tld" prefix="gdcn" %>
<%-- Roles (rolesList) the user may see, by system (systemList) and name; links to edit, delete, members and
     rights. delResult tells which deletes were done and which were refused. --%>
<html>
<head><title>Roles</title></head>
<body>
<h1>Roles</h1>
<form action="listRoles.do" method="get">
	<input type="hidden" name="flag" value="<c:out value='${param.flag}' />" />
	System <select name="syscode"><option value=""></option><c:forEach var="s" items="${systemList}"><option value="<c:out value='${s.syscode}' />" <c:if test="${s.syscode == param.syscode}">selected="selected"</c:if>><c:out value="${s.sysname}" /></option></c:forEach></select>
	Name <input type="text" name="rolename" value="<c:out value='${param.rolename}' />" />
	<input type="submit" value="Search" />
</form>
<c:if test="${not empty delResult}"><p id="delResult"><c:out value="${delResult}" /></p></c:if>
<p><a href="editRoles.do?todo=create">new</a> <a href="roleTree.do">tree</a> Total: <c:out value="${totalRecord}" /></p>
<form action="deleteRoles.do" method="post">
<table border="1">
	<tr><th></th><th>Code</th><th>Name</th><th>System</th><th>Order</th><th></th></tr>
	<c:forEach var="r" items="${rolesList}">
	<tr class="role"><td><input type="checkbox" name="idArray" value="<c:out value='${r.roleid}:${r.rolename}' />" /></td><td><c:out value="${r.rolecode}" /></td><td><c:out value="${r.rolename}" /></td><td><c:out value="${r.syscode}" /></td><td><c:out value="${r.showorder}" /></td><td><a href="editRoles.do?todo=update&amp;roleid=${r.roleid}">edit</a> <a href="editRoles.do?todo=view&amp;roleid=${r.roleid}">view</a> <a href="editRoleUsers.do?roleid=${r.roleid}">members</a> <a href="editRoleRights.do?roleid=${r.roleid}">rights</a> <a href="listWfRight.do?id=${r.roleid}&amp;orgtype=JS">workflows</a> <a href="deleteDataToXml.do?type=UM_ROLE&amp;dataid=${r.roleid}">to the recycle bin</a></td></tr>
	</c:forEach>
</table>
<gdcn:splitPage />
<input type="submit" value="Delete selected" />
</form>
</body>
</html>

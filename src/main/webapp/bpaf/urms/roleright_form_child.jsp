<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%-- Role rights: the systems (systemList) and roles (roleList) the user maintains; the items of a role come from
     getMenuitemList, the rights are saved by saveRoleRights. --%>
<html>
<head><title>Role rights</title></head>
<body>
<h1>Role rights</h1>
<form action="getMenuitemList.do" method="get">
	Role <select name="roleid"><c:forEach var="r" items="${roleList}"><option value="<c:out value='${r.roleid}' />" <c:if test="${r.roleid == param.roleid}">selected="selected"</c:if>><c:out value="${r.rolename}" /></option></c:forEach></select>
	System <select name="syscode"><c:forEach var="s" items="${systemList}"><option value="<c:out value='${s.syscode}' />" <c:if test="${s.syscode == roleRightForm.syscode}">selected="selected"</c:if>><c:out value="${s.sysname}" /></option></c:forEach></select>
	Menu <input type="text" name="menuid" />
	<input type="submit" value="Items" />
</form>
<form action="saveRoleRights.do" method="post">
	Role <input type="text" name="roleid" value="<c:out value='${param.roleid}' />" />
	System <input type="text" name="syscode" value="<c:out value='${roleRightForm.syscode}' />" />
	Menus granted (comma list) <input type="text" name="menuids" />
	Menus withdrawn <input type="text" name="menuids1" />
	Items granted <input type="text" name="menuitemids" />
	Operates <input type="text" name="operates" />
	Admin <input type="text" name="admins" />
	<input type="submit" value="Save" />
</form>
</body>
</html>

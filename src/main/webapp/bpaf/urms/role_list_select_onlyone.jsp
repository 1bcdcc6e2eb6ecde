<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%@ taglib uri="/WEB-INF/tld/gdcn.tld" prefix="gdcn" %>
<%-- Roles (rolesList) to choose from (radio), by system (systemList) and name. --%>
<html>
<head><title>Choose a role</title></head>
<body>
<h1>Choose a role</h1>
<form action="listRoles.do" method="get">
	<input type="hidden" name="flag" value="<c:out value='${param.flag}' />" />
	System <select name="syscode"><option value=""></option><c:forEach var="s" items="${systemList}"><option value="<c:out value='${s.syscode}' />" <c:if test="${s.syscode == param.syscode}">selected="selected"</c:if>><c:out value="${s.sysname}" /></option></c:forEach></select>
	Name <input type="text" name="rolename" value="<c:out value='${param.rolename}' />" />
	<input type="submit" value="Search" />
</form>
<table border="1">
	<c:forEach var="r" items="${rolesList}">
	<tr class="role"><td><input type="radio" name="roleid" value="${r.roleid}" /></td><td><c:out value="${r.rolecode}" /></td><td><c:out value="${r.rolename}" /></td><td><c:out value="${r.syscode}" /></td></tr>
	</c:forEach>
</table>
<gdcn:splitPage />
<p>Total: <c:out value="${totalRecord}" /></p>
</body>
</html>

<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%-- A list of roles (rolesList): a role's parent roles, or the roles a user holds. --%>
<html>
<head><title>Roles</title></head>
<body>
<ul><c:forEach var="r" items="${rolesList}"><li class="role"><c:out value="${r.rolecode}" />: <c:out value="${r.rolename}" /></li></c:forEach></ul>
</body>
</html>

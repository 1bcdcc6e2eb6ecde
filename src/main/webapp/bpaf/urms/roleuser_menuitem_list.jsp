<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%@ taglib uri="/WEB-INF/tld/gdcn.tld" prefix="gdcn" %>
<%-- Roles (rolesList) to choose in the member pages. --%>
<html>
<head><title>Roles</title></head>
<body>
<ul><c:forEach var="r" items="${rolesList}"><li class="role"><a href="editRoleUsers.do?roleid=${r.roleid}"><c:out value="${r.rolename}" /></a> (<c:out value="${r.syscode}" />)</li></c:forEach></ul>
<gdcn:splitPage />
<p>Total: <c:out value="${totalRecord}" /></p>
</body>
</html>

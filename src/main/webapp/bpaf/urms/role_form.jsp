<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%-- The frame of the role editor: whether the user may change the role (editFalg), and the role's page. --%>
<html>
<head><title>Role</title></head>
<body>
<p>Editable: <span id="editFalg"><c:out value="${editFalg}" /></span></p>
<p><a href="editRoles.do?todo=update&amp;roleid=<c:out value='${param.roleid}' />">role</a></p>
</body>
</html>

<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%-- Resetting the password of an organisation's users (updatetype org) or of one user (yg): orgId, orgName;
     operatResult tells the result. --%>
<html>
<head><title>Password reset</title></head>
<body>
<h1>Password reset: <c:out value="${orgName}" /></h1>
<c:if test="${not empty operatResult}"><p id="result"><c:out value="${operatResult}" /></p></c:if>
<form action="initUsersPwd.do" method="post">
	<input type="hidden" name="orgId" value="<c:out value='${orgId}' />" />
	<input type="hidden" name="orgName" value="<c:out value='${orgName}' />" />
	<input type="hidden" name="updatetype" value="<c:out value='${updatetype}' />" />
	New password <input type="password" name="password" />
	<input type="submit" value="Reset" />
</form>
</body>
</html>

<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%-- Changing one's password (the form bean passwordForm); tip tells the result of savePassword. --%>
<html>
<head><title>Password</title></head>
<body>
<h1>Change password</h1>
<c:if test="${not empty tip}"><p id="tip"><c:out value="${tip}" /></p></c:if>
<form action="<c:url value="/savePassword.do" />" method="post">
	<p>Old password <input type="password" name="oldPassword" /></p>
	<p>New password <input type="password" name="newPassword" /></p>
	<p>New password again <input type="password" name="confirmPassword" /></p>
	<input type="submit" value="Save" />
</form>
</body>
</html>

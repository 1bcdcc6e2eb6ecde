<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%-- The account of the plug-in installer tool (plugingUserForm; todo = create or update). Saving writes
     logonValida.xml with the registered accounts and mails a logonValida.xml with the user's own account
     to the address given. --%>
<html>
<head><title>Plug-in installer account</title></head>
<body>
<h1>Plug-in installer account</h1>
<c:if test="${not empty plugingUserForm}">
	<table>
		<tr><td>Logon</td><td><c:out value="${plugingUserForm.logonid}" /></td></tr>
		<tr><td>Name</td><td><c:out value="${plugingUserForm.username}" /></td></tr>
		<tr><td>Organisation</td><td><c:out value="${plugingUserForm.parentnames}" /></td></tr>
		<tr><td>E-mail</td><td><c:out value="${plugingUserForm.email}" /></td></tr>
	</table>
	<form action="<c:url value="/saveRegisterPlugingUser.do" />" method="post">
		<input type="hidden" name="todo" value="<c:out value="${todo}" />" />
		<input type="hidden" name="userinfo" value="<c:out value='{"logonid":"${plugingUserForm.logonid}","username":"${plugingUserForm.username}","email":"${plugingUserForm.email}"}' />" />
		<input type="submit" value="<c:out value="${todo == 'create' ? 'Register' : 'Send again'}" />" />
	</form>
</c:if>
<c:if test="${empty plugingUserForm}">
	<p><c:out value="${saved ? 'The account file was written and sent.' : 'The account file could not be written.'}" /></p>
</c:if>
</body>
</html>

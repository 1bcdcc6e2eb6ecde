<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%-- A user's accounts in the external systems (list: system, its address, the account); saved by saveUserMapping. --%>
<html>
<head><title>Accounts</title></head>
<body>
<h1>Accounts of <c:out value="${UserForm.username}" /> (<c:out value="${UserForm.logonid}" />)</h1>
<form action="saveUserMapping.do" method="post">
	<input type="hidden" name="userid" value="<c:out value='${empty userid ? UserForm.userid : userid}' />" />
	<table border="1">
		<tr><th>System</th><th>Address</th><th>Account</th></tr>
		<c:forEach var="m" items="${list}">
		<tr><td><c:out value="${m.sysShowName}" /><input type="hidden" name="syscode" value="<c:out value='${m.syscode}' />" /></td><td><c:out value="${m.sysUrl}" /></td><td><input type="text" name="childlogonid" value="<c:out value='${m.logonid}' />" /></td></tr>
		</c:forEach>
	</table>
	<input type="submit" value="Save" />
</form>
</body>
</html>

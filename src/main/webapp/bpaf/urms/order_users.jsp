<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%-- The users of an organisation to put in order (userList); each row saves its place. --%>
<html>
<head><title>Order</title></head>
<body>
<h1>Order of the users</h1>
<table border="1">
	<c:forEach var="u" items="${userList}" varStatus="s">
	<tr><td><c:out value="${u.username}" /></td><td><c:out value="${u.showorder}" /></td><td><a href="orderOrgs.do?flag=save&amp;ordertype=user&amp;userid=${u.userid}&amp;index=${s.index}">place <c:out value="${s.index}" /></a></td></tr>
	</c:forEach>
</table>
</body>
</html>

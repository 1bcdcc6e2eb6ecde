<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%@ taglib uri="/WEB-INF/tld/gdcn.tld" prefix="gdcn" %>
<%-- Logins between two times (startTime, endTime) by department (loginlogList: department, users, logins). --%>
<html>
<head><title>Login logs</title></head>
<body>
<h1>Login logs</h1>
<form action="listLoginlogs.do" method="get">
	From <input type="text" name="startTime" value="<c:out value='${startTime}' />" />
	To <input type="text" name="endTime" value="<c:out value='${endTime}' />" />
	<input type="submit" value="Count" />
</form>
<p>Total: <c:out value="${totalRecord}" /> <a href="exportLoginlogs.do?startTime=<c:out value='${startTime}' />&amp;endTime=<c:out value='${endTime}' />">export</a> <a href="queryUserLoginlogs.do">by user</a></p>
<table border="1">
	<tr><th>Department</th><th>Users</th><th>Logins</th></tr>
	<c:forEach var="l" items="${loginlogList}">
	<tr class="dept"><td><c:out value="${l[0]}" /></td><td><c:out value="${l[1]}" /></td><td><c:out value="${l[2]}" /></td></tr>
	</c:forEach>
</table>
<gdcn:splitPage />
</body>
</html>

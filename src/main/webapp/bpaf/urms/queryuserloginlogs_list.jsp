<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%@ taglib uri="/WEB-INF/tld/gdcn.tld" prefix="gdcn" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/fmt" prefix="fmt" %>
<fmt:setLocale value="zh_CN" />
<%-- Logins per user (rslist: organisations, user id, name, first and last login, count) of a user or an
     organisation between two times. --%>
<html>
<head><title>Logins by user</title></head>
<body>
<h1>Logins by user</h1>
<form action="queryUserLoginlogs.do" method="get">
	User <input type="text" name="userId" value="<c:out value='${userId}' />" /> <input type="text" name="userName" value="<c:out value='${userName}' />" />
	Organisation <input type="text" name="orgId" value="<c:out value='${orgId}' />" /> <input type="text" name="orgName" value="<c:out value='${orgName}' />" />
	From <input type="text" name="startTime" value="<c:out value='${startTime}' />" />
	To <input type="text" name="endTime" value="<c:out value='${endTime}' />" />
	<input type="submit" value="Search" />
</form>
<p>Total: <span id="total"><c:out value="${totalRecord}" /></span> <a href="exportQueryDologs.do?userId=<c:out value='${userId}' />&amp;orgId=<c:out value='${orgId}' />&amp;startTime=<c:out value='${startTime}' />&amp;endTime=<c:out value='${endTime}' />">export</a></p>
<table border="1">
	<tr><th>Organisation</th><th>User</th><th>First</th><th>Last</th><th>Logins</th></tr>
	<c:forEach var="r" items="${rslist}">
	<tr class="user"><td><c:out value="${r[0]}" /></td><td><c:out value="${r[2]}" /></td><td><fmt:formatDate value="${r[3].time}" pattern="yyyy-MM-dd HH:mm:ss" /></td><td><fmt:formatDate value="${r[4].time}" pattern="yyyy-MM-dd HH:mm:ss" /></td><td><c:out value="${r[5]}" /></td></tr>
	</c:forEach>
</table>
<gdcn:splitPage />
</body>
</html>

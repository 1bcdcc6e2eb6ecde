<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%-- The choice of identity for a user with several (userlist: UmUser); posts the chosen userid to the action given. --%>
<html>
<head><title>选择身份</title></head>
<body>
<h2>选择登录身份</h2>
<form method="post" action="<c:out value="${requestScope.action}" />">
	<input type="hidden" name="loginMode" value="IDENTITY" />
	<input type="hidden" name="primaryUserid" value="<c:out value="${empty requestScope.primaryUserid ? sessionScope.LOGONVO.userid : requestScope.primaryUserid}" />" />
	<table border="1">
		<tr><th></th><th>姓名</th><th>登录名</th><th>所在组织</th></tr>
		<c:forEach var="u" items="${requestScope.userlist}" varStatus="s">
			<tr>
				<td><input type="radio" name="userid" value="<c:out value="${u.userid}" />" <c:if test="${s.first}">checked="checked"</c:if> /></td>
				<td><c:out value="${u.username}" /></td>
				<td><c:out value="${u.logonid}" /></td>
				<td><c:out value="${u.parentnames}" /></td>
			</tr>
		</c:forEach>
	</table>
	<p><input type="submit" value="登录" /></p>
</form>
</body>
</html>

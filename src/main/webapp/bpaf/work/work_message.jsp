<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%-- My reminders (workitemList of MessageForm). --%>
<html>
<head><title>我的提醒</title></head>
<body>
<table border="1">
	<tr><th>标题</th><th>内容</th><th>发送人</th><th>时间</th><th>已读</th></tr>
	<c:forEach var="row" items="${workitemList}">
	<tr><td><a target="_blank" href="<c:out value="${pageContext.request.contextPath}${row.linkUrl}" />"><c:out value="${row.title}" /></a></td><td><c:out value="${row.memo}" /></td><td><c:out value="${row.senderName}" /></td><td><c:out value="${row.createDate}" /></td><td><c:out value="${row.isRead}" /></td></tr>
	</c:forEach>
</table>
<p>共<c:out value="${totalRecord}" />条</p>
</body>
</html>

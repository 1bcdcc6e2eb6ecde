<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%-- The portlet of my 待办 (workitemList of WorkitemForm, the rows configured for /work in work/wfwork.xml). --%>
<html>
<head><title>待办</title>
<%@ include file="/bpaf/work/show_workitem.jspf" %>
</head>
<body>
<table border="1">
	<tr><th>标题</th><th>环节</th><th>发送人</th><th>时间</th></tr>
	<c:forEach var="row" items="${workitemList}">
	<tr><td><a href="javascript:showWorkitem('<c:out value="${row.urlParam}" />')"><c:out value="${row.title}" /></a></td><td><c:out value="${row.activityName}" /></td><td><c:out value="${row.senderName}" /></td><td><c:out value="${row.createDate}" /></td></tr>
	</c:forEach>
</table>
<p>共<c:out value="${totalRecord}" />条</p>
</body>
</html>

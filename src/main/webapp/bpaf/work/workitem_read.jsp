<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%@ taglib uri="/WEB-INF/tld/gdcn.tld" prefix="gdcn" %>
<%-- 传阅 (workitemList of WorkitemForm built from the to-read rows), a page of rows. --%>
<html>
<head><title>传阅</title>
<%@ include file="/bpaf/work/show_workitem.jspf" %>
</head>
<body>
<h1>传阅</h1>
<table border="1">
	<tr><th>标题</th><th>环节</th><th>发送人</th><th>接收人</th><th>紧急程度</th><th>状态</th><th>发送时间</th></tr>
	<c:forEach var="row" items="${workitemList}">
	<tr><td><a href="javascript:showWorkitem('<c:out value="${row.urlParam}" />')"><c:out value="${row.title}" /></a></td><td><c:out value="${row.activityName}" /></td><td><c:out value="${row.senderName}" /></td><td><c:out value="${row.ownerName}" /></td><td><c:out value="${row.urgency}" /></td><td><c:out value="${row.isRead}" /></td><td><c:out value="${row.createDate}" /></td></tr>
	</c:forEach>
</table>
<gdcn:splitPage />
</body>
</html>

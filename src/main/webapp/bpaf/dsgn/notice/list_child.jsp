<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%-- The notices (voList) of the example module, with links to edit; delete posts the chosen rows (selectedRow). --%>
<html>
<head><title>Notices</title></head>
<body>
<h1>Notices</h1>
<p><a href="noticeEdit.do">new</a></p>
<form action="noticeDel.do" method="post">
<table border="1">
	<tr><th></th><th>Title</th><th>Creator</th><th>Status</th></tr>
	<c:forEach var="row" items="${voList}">
	<tr><td><input type="checkbox" name="selectedRow" value="<c:out value='${row.resourceId}' />" /></td><td><a href="noticeEdit.do?resourceId=${row.resourceId}"><c:out value="${row.title}" /></a></td><td><c:out value="${row.creator}" /></td><td><c:out value="${row.wfStatus}" /></td></tr>
	</c:forEach>
</table>
<input type="submit" value="Delete" />
</form>
</body>
</html>

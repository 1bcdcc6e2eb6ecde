<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%@ taglib uri="/WEB-INF/tld/gdcn.tld" prefix="gdcn" %>
<%-- The user's supervision reminders (sumsglist), one per work item of the supervised instance; a reminder can be
     closed (C) or opened again (O) through handleSuperviseMsg. --%>
<html>
<head><title>Reminders</title></head>
<body>
<h1>Reminders</h1>
<table border="1">
	<tr><th>Title</th><th>Mandator</th><th>Principals</th><th>Handler</th><th>Expected</th><th>Read</th><th>Status</th><th></th></tr>
	<c:forEach var="m" items="${sumsglist}">
	<tr class="msg"><td><c:out value="${m.title}" /></td><td><c:out value="${m.mandatorname}" /></td><td><c:out value="${m.principalname}" /></td><td><c:out value="${m.handlername}" /></td><td><c:out value="${m.anticipanttime}" /></td><td><c:out value="${m.workitemstatus}" /></td><td><c:out value="${m.umsvmsgstatus}" /></td><td><a href="handleSuperviseMsg.do?operatype=C&amp;ursvmsgid=${m.umsvmsgid}">close</a> <a href="handleSuperviseMsg.do?operatype=O&amp;ursvmsgid=${m.umsvmsgid}">open</a> <a href="getUrsvCfgContent.do?umsvmsgid=${m.umsvmsgid}">content</a></td></tr>
	</c:forEach>
</table>
<gdcn:splitPage />
</body>
</html>

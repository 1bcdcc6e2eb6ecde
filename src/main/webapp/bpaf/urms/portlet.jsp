<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%-- The portlets of one frame of a frameset (portletList); saveframe tells whether they can be changed. --%>
<html>
<head><title>Frame <c:out value="${param.frameid}" /></title></head>
<body>
<h1>Frame <c:out value="${param.name}" /> (<c:out value="${param.frameid}" />)</h1>

<table border="1">
	<tr><th>Code</th><th>Name</th><th>Bounds</th><th>URL</th><th></th></tr>
	<c:forEach var="row" items="${portletList}">
	<tr><td><c:out value="${row.portletcode}" /></td><td><c:out value="${row.portletname}" /></td><td><c:out value="${row.bound}" /></td><td><c:out value="${row.url}" /></td>
	<td><c:if test="${saveframe}"><a href="deletePortlets.do?portletid=${row.portletid}&amp;flag=<c:out value='${param.flag}' />">delete</a></c:if></td></tr>
	</c:forEach>
</table>
<p><a href="previewPortlets.do?frameid=<c:out value='${param.frameid}' />&amp;framesetid=<c:out value='${param.framesetid}' />">preview</a>
<c:if test="${saveframe}"> <a href="editPortlets.do?flag=<c:out value='${param.flag}' />">new portlet</a></c:if></p>
</body>
</html>

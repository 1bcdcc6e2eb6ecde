<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%@ taglib uri="/WEB-INF/tld/gdcn.tld" prefix="gdcn" %>
<%-- The index entries of a column (list), for the menu menuid. --%>
<html>
<head><title>Index entries</title></head>
<body>
<h1>Index entries</h1>
<p><a href="initAddIndexField.do?menuid=<c:out value='${menuid}' />">New entry</a></p>
<form action="deleteIndexField.do" method="post">
	<input type="hidden" name="menuid" value="<c:out value='${menuid}' />" />
	<table border="1">
		<tr><th></th><th>Title</th><th>Summary</th><th>Time</th></tr>
		<c:forEach items="${list}" var="r">
		<tr><td><input type="checkbox" name="idArray" value="<c:out value='${r.resourceid}' />" /></td>
			<td><a href="initUpdateIndexField.do?resourceid=<c:out value='${r.resourceid}' />"><c:out value="${r.indexTitle}" escapeXml="false" /></a></td>
			<td><c:out value="${r.shortExplain}" escapeXml="false" /></td><td><c:out value="${r.timestamp}" /></td></tr>
		</c:forEach>
	</table>
	<gdcn:splitPage />
	<input type="submit" value="Delete selected" />
</form>
</body>
</html>

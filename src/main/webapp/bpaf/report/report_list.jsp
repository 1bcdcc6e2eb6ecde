<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%@ taglib uri="/WEB-INF/tld/gdcn.tld" prefix="gdcn" %>
<%-- The reports of a directory (list), with links to edit, parameters and show. --%>
<html>
<head><title>Reports</title></head>
<body>
<h1>Reports</h1>
<p><a href="initAddReportInfo.do?directoryCode=<c:out value='${directoryCode}' />">New report</a></p>
<table border="1">
	<tr><th>Name</th><th>File</th><th>Data source</th><th>Modified</th><th></th></tr>
	<c:forEach items="${list}" var="r">
	<tr>
		<td><a href="initUpdateReportInfo.do?resourceId=<c:out value='${r.resourceId}' />&amp;directoryCode=<c:out value='${r.directoryCode}' />"><c:out value="${r.reportName}" /></a></td>
		<td><c:out value="${r.reporturl}" /></td>
		<td><c:out value="${r.dataSourceName}" /></td>
		<td><c:out value="${r.lastmodifyDate}" /></td>
		<td><a href="<c:out value='${pageContext.request.contextPath}${r.reportShowUrl}' />">Show</a>
		 | <a href="getParameterDetailById.do?parameterId=<c:out value='${r.resourceId}' />">Parameters</a>
		 | <a href="initAddParameter.do?reportinfoId=<c:out value='${r.resourceId}' />">New parameter</a>
		 | <a href="delReportInfo.do?ids=<c:out value='${r.resourceId}' />">Delete</a></td>
	</tr>
	</c:forEach>
</table>
<gdcn:splitPage />
<p>Server: <c:out value="${ipHead}" /></p>
</body>
</html>

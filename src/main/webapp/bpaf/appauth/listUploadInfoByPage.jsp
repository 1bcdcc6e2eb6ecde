<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%-- The uploaded files of a record (desId): a page (pager) of them (pagerData), with edit and delete links. --%>
<html>
<head><title>Uploaded files</title></head>
<body>
<h1>Files of <c:out value="${desId}" /></h1>
<table border="1">
	<tr><th>File</th><th>Size</th><th>Description</th><th>Path</th><th>By</th><th>Unit</th><th></th></tr>
	<c:forEach items="${pagerData}" var="u">
	<tr>
		<td><a href="editUploadInfo.do?resourceid=<c:out value='${u.resourceid}' />"><c:out value="${u.filename}" /></a></td>
		<td><c:out value="${u.filesize}" /></td>
		<td><c:out value="${u.filedescribe}" /></td>
		<td><c:out value="${u.filepath}" /></td>
		<td><c:out value="${u.uploadperson}" /></td>
		<td><c:out value="${u.uploadunit}" /></td>
		<td><c:url var="del" value="delUploadInfo.do"><c:param name="resourceId" value="${u.resourceid}" /><c:param name="path" value="${u.filepath}" /><c:param name="desId" value="${desId}" /></c:url>
			<a href="<c:out value='${del}' />">Delete</a></td>
	</tr>
	</c:forEach>
</table>
<c:if test="${not empty pager}"><c:url var="pageUrl" value="listUploadInfoByPage.do">
	<c:param name="desId" value="${desId}" />
	<c:param name="pageSize" value="${pager.pageSize}" />
	<c:param name="currentPage" value="${pager.currentPage}" />
</c:url>
<p>Page <c:out value="${pager.currentPage}" /> of <c:out value="${pager.totalPages}" /> (<c:out value="${pager.totalRows}" /> rows):
	<a href="<c:out value='${pageUrl}' />&amp;pageMethod=first">first</a>
	<a href="<c:out value='${pageUrl}' />&amp;pageMethod=previous">previous</a>
	<a href="<c:out value='${pageUrl}' />&amp;pageMethod=next">next</a>
	<a href="<c:out value='${pageUrl}' />&amp;pageMethod=last">last</a>
</p></c:if>
<p><a href="editUploadInfo.do">Upload a file</a></p>
</body>
</html>

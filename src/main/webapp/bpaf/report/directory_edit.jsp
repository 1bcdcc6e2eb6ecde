<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%-- A report directory (ReportDirectoryForm): new (editFlag add, under parentId) or saved (editFlag edit). --%>
<c:set var="d" value="${ReportDirectoryForm}" />
<html>
<head><title>Report directory</title></head>
<body>
<h1>Report directory <c:out value="${d.entityName}" /></h1>
<c:choose><c:when test="${editFlag == 'add'}"><form action="saveReportDirectory.do" method="post">
	<input type="hidden" name="parentId" value="<c:out value='${parentId}' />" /></c:when>
<c:otherwise><form action="editReportDirectory.do" method="post">
	<input type="hidden" name="resourceId" value="<c:out value='${d.resourceId}' />" /></c:otherwise></c:choose>
	<table>
		<tr><td>Name</td><td><input name="entityName" value="<c:out value='${d.entityName}' />" /></td></tr>
		<tr><td>Path</td><td><c:out value="${d.indexName}" /></td></tr>
		<tr><td>Index code</td><td><input name="indexCode" value="<c:out value='${d.indexCode}' />" /></td></tr>
		<tr><td>Data source id</td><td><input name="directoryDataSourceCode" value="<c:out value='${d.directoryDataSourceCode}' />" /></td></tr>
		<tr><td>Data source name</td><td><input name="dataSourceName" value="<c:out value='${d.dataSourceName}' />" /></td></tr>
		<tr><td>Memo</td><td><input name="memo" value="<c:out value='${d.memo}' />" /></td></tr>
	</table>
	<input type="submit" value="Save" />
</form>
<c:if test="${editFlag == 'edit'}">
<p id="resourceId"><c:out value="${d.resourceId}" /></p>
<p><a href="initAddReportDirectory.do?resourceId=<c:out value='${d.resourceId}' />">New sub-directory</a>
 | <a href="listReportInfo.do?directoryCode=<c:out value='${d.resourceId}' />">Reports</a>
 | <a href="initAddReportInfo.do?directoryCode=<c:out value='${d.resourceId}' />">New report</a>
 | <a href="delReportDirectory.do?resourceId=<c:out value='${d.resourceId}' />">Delete</a></p>
</c:if>
</body>
</html>

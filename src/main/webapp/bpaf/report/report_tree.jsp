<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%-- The report directories, each opening the list of its reports. --%>
<html>
<head><title>Reports</title></head>
<body>
<h1>Reports</h1>
<p><a href="listReportInfo.do?flag=init">All reports</a></p>
<ul><li><a href="listReportInfo.do?directoryCode=<c:out value='${ReportDirectory.resourceId}' />"><c:out value="${ReportDirectory.entityName}" /></a>
	<ul><c:forEach items="${ReportDirectory.directoryChild}" var="d">
		<li><a href="listReportInfo.do?directoryCode=<c:out value='${d.resourceId}' />"><c:out value="${d.entityName}" /></a>
			<ul><c:forEach items="${d.directoryChild}" var="s"><li><a href="listReportInfo.do?directoryCode=<c:out value='${s.resourceId}' />"><c:out value="${s.entityName}" /></a></li></c:forEach></ul></li>
	</c:forEach></ul></li></ul>
</body>
</html>

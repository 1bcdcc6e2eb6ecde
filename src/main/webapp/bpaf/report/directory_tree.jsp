<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%-- The report directory tree from its root (ReportDirectory); the sub-directories of a directory are
     also served as tree XML by getSubDirectoryTree.do?parentId=ID. --%>
<html>
<head><title>Report directories</title></head>
<body>
<h1>Report directories</h1>
<ul><li><a href="initReportDirectory.do?resourceId=<c:out value='${ReportDirectory.resourceId}' />"><c:out value="${ReportDirectory.entityName}" /></a>
	<ul><c:forEach items="${ReportDirectory.directoryChild}" var="d">
		<li><a href="initReportDirectory.do?resourceId=<c:out value='${d.resourceId}' />"><c:out value="${d.entityName}" /></a>
			<ul><c:forEach items="${d.directoryChild}" var="s"><li><a href="initReportDirectory.do?resourceId=<c:out value='${s.resourceId}' />"><c:out value="${s.entityName}" /></a></li></c:forEach></ul></li>
	</c:forEach></ul></li></ul>
</body>
</html>

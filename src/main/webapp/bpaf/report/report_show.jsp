<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%-- Runs a report: the parameter inputs and the ev_search script built from the report's parameters
     (parameter), which loads /ReportServer into the frame subFrame. --%>
<html>
<head><title>Report</title>
<script>var basicPath = '<c:out value="${pageContext.request.contextPath}" />';</script>
<script type="text/javascript" src="${pageContext.request.contextPath}/bpaf/js/query/query.js"></script>
</head>
<body>
<table><tr><c:out value="${parameter}" escapeXml="false" /></tr></table>
<p><a href="#" onclick="ev_search()">Show</a>
 | <a href="<c:url value='/ReportServer'><c:param name='reportid' value='${reportid}' /><c:param name='action' value='pdf' /></c:url>">PDF</a>
 | <a href="<c:url value='/ReportServer'><c:param name='reportid' value='${reportid}' /><c:param name='action' value='excel' /></c:url>">Excel</a></p>
<iframe name="subFrame" id="subFrame" width="100%" height="600" src="<c:url value='/ReportServer'><c:param name='reportid' value='${reportid}' /></c:url>"></iframe>
</body>
</html>

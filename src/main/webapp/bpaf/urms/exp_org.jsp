<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%-- Export: the root organisation and those below it (orgCol), each exported with its users. --%>
<html>
<head><title>Export</title></head>
<body>
<h1>Export organisations and users</h1>
<ul><c:forEach var="o" items="${orgCol}"><li><c:out value="${o.orgname}" /> <a href="exportOrg.do?corpid=${o.orgid}">Excel</a> <a href="oldExportOrg.do?corpid=${o.orgid}">Excel (old layout)</a></li></c:forEach></ul>
</body>
</html>

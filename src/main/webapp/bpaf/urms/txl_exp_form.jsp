<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%-- Exporting the address book: the organisations (orgList), each exported with all users below it. --%>
<html>
<head><title>Address book export</title></head>
<body>
<h1>Address book export</h1>
<ul><c:forEach var="o" items="${orgList}"><li><c:out value="${o.orgname}" /> <a href="exportAddress.do?orgid=${o.orgid}">Excel</a> <a href="listPartAddresses.do?orgid=${o.orgid}">members</a></li></c:forEach></ul>
</body>
</html>

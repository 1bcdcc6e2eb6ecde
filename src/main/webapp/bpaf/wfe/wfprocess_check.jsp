<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%-- The check before an import (flag: checkSuccess or checkfailure): each process of the file, and whether it exists already. --%>
<html>
<head><title>流程导入检查</title></head>
<body>
<h1>流程导入检查</h1>
<p class="flag"><c:out value="${flag}" /></p>
<table border="1">
	<tr><th>流程</th><th>已存在</th></tr>
	<c:forEach var="p" items="${existprocess}">
	<tr><td><c:out value="${p.processid}" /> <c:out value="${p.processname}" /></td><td><c:out value="${empty p ? '否' : '是'}" /></td></tr>
	</c:forEach>
</table>
</body>
</html>

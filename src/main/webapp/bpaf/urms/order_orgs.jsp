<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%-- The organisations to put in order (orgList); each row saves its place. --%>
<html>
<head><title>Order</title></head>
<body>
<h1>Order of the organisations</h1>
<table border="1">
	<c:forEach var="o" items="${orgList}" varStatus="s">
	<tr><td><c:out value="${o.orgname}" /></td><td><c:out value="${o.showorder}" /></td><td><a href="orderOrgs.do?flag=save&amp;orgid=${o.orgid}&amp;index=${s.index}">place <c:out value="${s.index}" /></a> <a href="orderOrgs.do?orgid=${o.orgid}">below</a> <a href="orderOrgs.do?ordertype=user&amp;orgid=${o.orgid}">users</a></td></tr>
	</c:forEach>
</table>
</body>
</html>

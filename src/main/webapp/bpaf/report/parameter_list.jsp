<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%-- The parameters of a report (list). --%>
<html>
<head><title>Report parameters</title></head>
<body>
<h1>Report parameters</h1>
<p><a href="initAddParameter.do?reportinfoId=<c:out value='${param.parameterId}' />">New parameter</a></p>
<table border="1">
	<tr><th>Parameter</th><th>Label</th><th>Control</th><th>Order</th><th></th></tr>
	<c:forEach items="${list}" var="p">
	<tr><td><a href="initUpdateParameter.do?resourceId=<c:out value='${p.resourceId}' />"><c:out value="${p.parameter}" /></a></td>
		<td><c:out value="${p.showView}" /></td><td><c:out value="${p.controlType}" /></td><td><c:out value="${p.orders}" /></td>
		<td><a href="delParameter.do?resourceId=<c:out value='${p.resourceId}' />">Delete</a></td></tr>
	</c:forEach>
</table>
</body>
</html>

<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%-- The saved filters of a form (filterList) the user may use. --%>
<html>
<head><title>Filters of <c:out value="${formcode}" /></title></head>
<body>
<h1>Filters of <c:out value="${formcode}" /></h1>
<p><a href="editFilter.do?todo=create&formcode=${formcode}&userid=${userid}">new</a></p>
<table border="1">
	<tr><th>Name</th><th>And/or</th><th>Order</th><th></th></tr>
	<c:forEach var="row" items="${filterList}">
	<tr><td><c:out value="${row.filtername}" /></td><td><c:out value="${row.andor}" /></td><td><c:out value="${row.showorder}" /></td><td><a href="editFilter.do?todo=update&filterId=${row.filterid}">edit</a> <a href="queryPage.do?filterid=${row.filterid}">query</a></td></tr>
	</c:forEach>
</table>
</body>
</html>

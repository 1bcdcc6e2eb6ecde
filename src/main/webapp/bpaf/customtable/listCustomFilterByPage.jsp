<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%-- The saved filters of a filter code (customFilterList): the user's own and the public ones
     (the hidden ones too for an administrator, _ct_admin). --%>
<html>
<head><title>Filters of <c:out value="${param.filterCode}" /></title></head>
<body>
<h1>Filters of <c:out value="${param.filterCode}" /><c:if test="${_ct_admin}"> (administrator)</c:if></h1>
<p><a href="editCustomFilter.do?filterCode=<c:out value='${param.filterCode}' />&amp;tableCode=<c:out value='${param.tableCode}' />">New filter</a></p>
<form action="delCustomFilter.do" method="post">
	<input type="hidden" name="filterCode" value="<c:out value='${param.filterCode}' />" />
	<input type="hidden" name="tableCode" value="<c:out value='${param.tableCode}' />" />
	<table border="1">
		<tr><th></th><th>Name</th><th>Code</th><th>Type</th><th>Table</th><th>User</th><th>Combining</th><th>Conditions</th><th>Id</th></tr>
		<c:forEach items="${customFilterList}" var="filter">
		<tr>
			<td><input type="checkbox" name="selectedRow" value="<c:out value='${filter.resourceId}' />" /></td>
			<td><a href="editCustomFilter.do?resourceId=<c:out value='${filter.resourceId}' />&amp;filterCode=<c:out value='${filter.filterCode}' />&amp;tableCode=<c:out value='${filter.tableCode}' />"><c:out value="${filter.filterName}" /></a></td>
			<td><c:out value="${filter.filterCode}" /></td>
			<td><c:out value="${filter.filterType}" /></td>
			<td><c:out value="${filter.tableCode}" /></td>
			<td><c:out value="${filter.userId}" /></td>
			<td><c:out value="${filter.combiningCriteria}" /></td>
			<td><c:forEach items="${filter.customFilterPropertys}" var="p"><c:out value="${p.propertyName} ${p.filterCriteria} ${p.propertyValue1} ${p.propertyValue2}" /><br /></c:forEach></td>
			<td><c:out value="${filter.resourceId}" /></td>
		</tr>
		</c:forEach>
	</table>
	<p>Types: 0 normal, 1 hidden, 2 default, 3 public.</p>
	<input type="submit" value="Delete selected" />
</form>
</body>
</html>

<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%-- The list views of a view code (customTableViewList): the user's own and the public ones
     (the hidden ones too for an administrator, _ct_admin). --%>
<html>
<head><title>Views of <c:out value="${param.viewCode}" /></title></head>
<body>
<h1>Views of <c:out value="${param.viewCode}" /><c:if test="${_ct_admin}"> (administrator)</c:if></h1>
<p><a href="editCustomTableView.do?viewCode=<c:out value='${param.viewCode}' />&amp;tableCode=<c:out value='${param.tableCode}' />">New view</a></p>
<form action="delCustomTableView.do" method="post">
	<input type="hidden" name="viewCode" value="<c:out value='${param.viewCode}' />" />
	<input type="hidden" name="tableCode" value="<c:out value='${param.tableCode}' />" />
	<table border="1">
		<tr><th></th><th>Name</th><th>Code</th><th>Type</th><th>Table</th><th>User</th><th>Page size</th><th>Id</th></tr>
		<c:forEach items="${customTableViewList}" var="view">
		<tr>
			<td><input type="checkbox" name="selectedRow" value="<c:out value='${view.resourceId}' />" /></td>
			<td><a href="editCustomTableView.do?resourceId=<c:out value='${view.resourceId}' />&amp;viewCode=<c:out value='${view.viewCode}' />&amp;tableCode=<c:out value='${view.tableCode}' />"><c:out value="${view.viewName}" /></a></td>
			<td><c:out value="${view.viewCode}" /></td>
			<td><c:out value="${view.viewType}" /></td>
			<td><c:out value="${view.tableCode}" /></td>
			<td><c:out value="${view.userId}" /></td>
			<td><c:out value="${view.pageSize}" /></td>
			<td><c:out value="${view.resourceId}" /></td>
		</tr>
		</c:forEach>
	</table>
	<p>Types: 0 normal, 1 hidden, 2 default, 3 public.</p>
	<input type="submit" value="Delete selected" />
</form>
</body>
</html>

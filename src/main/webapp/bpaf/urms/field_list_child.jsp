<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%-- The fields of an application type (fieldList) with links to edit and delete. --%>
<html>
<head><title>Fields</title></head>
<body>
<h1>Fields of <c:out value="${param.apptype}" /></h1>
<p><a href="editField.do?apptype=<c:out value='${param.apptype}' />">new</a></p>
<form action="deleteFields.do" method="post">
<input type="hidden" name="apptype" value="<c:out value='${param.apptype}' />" />
<table border="1">
	<tr><th></th><th>Code</th><th>Name</th><th>Validation</th><th>Attributes</th><th>Status</th><th>Order</th><th></th></tr>
	<c:forEach var="row" items="${fieldList}">
	<tr><td><input type="checkbox" name="fieldid" value="${row.fieldid}" /></td><td><c:out value="${row.fieldcode}" /></td><td><c:out value="${row.fieldname}" /></td><td><c:out value="${row.validatetype}" /></td><td><c:out value="${row.attributes}" /></td><td><c:out value="${row.status}" /></td><td><c:out value="${row.showorder}" /></td>
	<td><a href="editField.do?fieldid=${row.fieldid}&amp;apptype=<c:out value='${row.apptype}' />">edit</a> <a href="deleteFields.do?fieldid=${row.fieldid}&amp;apptype=<c:out value='${row.apptype}' />">delete</a></td></tr>
	</c:forEach>
</table>
<input type="submit" value="Delete selected" />
</form>
</body>
</html>

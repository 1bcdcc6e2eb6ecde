<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%-- Form types (formtypes) with links to edit and delete. --%>
<html>
<head><script type="text/javascript" src="${pageContext.request.contextPath}/bpaf/dsgn/typecheck.js"></script><title>Form types</title></head>
<body>
<h1>Form types</h1>
<p><a href="editFormtypes.do?todo=create">new</a></p>
<table border="1">
	<tr><th>Code</th><th>Name</th><th>Path</th><th>Order</th><th></th></tr>
	<c:forEach var="row" items="${formtypes}">
	<tr><td><c:out value="${row.formtypecode}" /></td><td><c:out value="${row.formtypename}" /></td><td><c:out value="${row.formpath}" /></td><td><c:out value="${row.showorder}" /></td><td><a href="editFormtypes.do?todo=update&formtypeid=${row.formtypeid}">edit</a> <a href="deleteFormtypes.do?idArray=${row.formtypeid}" onclick="return checkDelete('deleteFormtypes.do?formtypeid=${row.formtypeid}&formtypecode=<c:out value='${row.formtypecode}' />')">delete</a></td></tr>
	</c:forEach>
</table>
</body>
</html>

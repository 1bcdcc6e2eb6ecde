<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%-- Report types (reptypes) with links to edit and delete. --%>
<html>
<head><script type="text/javascript" src="${pageContext.request.contextPath}/bpaf/dsgn/typecheck.js"></script><title>Report types</title></head>
<body>
<h1>Report types</h1>
<p><a href="editReptypes.do?todo=create">new</a></p>
<table border="1">
	<tr><th>Code</th><th>Name</th><th>Path</th><th>Order</th><th></th></tr>
	<c:forEach var="row" items="${reptypes}">
	<tr><td><c:out value="${row.reptypecode}" /></td><td><c:out value="${row.reptypename}" /></td><td><c:out value="${row.reppath}" /></td><td><c:out value="${row.showorder}" /></td><td><a href="editReptypes.do?todo=update&reptypeid=${row.reptypeid}">edit</a> <a href="deleteReptypes.do?idArray=${row.reptypeid}" onclick="return checkDelete('deleteReptypes.do?reptypeid=${row.reptypeid}&reptypecode=<c:out value='${row.reptypecode}' />')">delete</a></td></tr>
	</c:forEach>
</table>
</body>
</html>

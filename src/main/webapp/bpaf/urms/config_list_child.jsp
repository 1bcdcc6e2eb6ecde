<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%-- Configuration parameters (configsList) with links to edit, delete and export; the Excel import. --%>
<html>
<head><title>Configuration parameters</title></head>
<body>
<h1>Configuration parameters</h1>
<form action="listConfigs.do" method="get">
	Code <input type="text" name="cfgcode" value="<c:out value='${param.cfgcode}' />" />
	Name <input type="text" name="cfgname" value="<c:out value='${param.cfgname}' />" />
	<input type="submit" value="Search" />
</form>
<p><a href="editConfigs.do">new</a> <a href="exportConfigs.do">export all</a> Total: <c:out value="${totalRecord}" /></p>
<form action="deleteConfigs.do" method="post">
<table border="1">
	<tr><th></th><th>Code</th><th>Name</th><th>Value</th><th>Editable</th><th>Order</th><th></th></tr>
	<c:forEach var="row" items="${configsList}">
	<tr><td><input type="checkbox" name="idArray" value="${row.configid}" /></td><td><c:out value="${row.cfgcode}" /></td><td><c:out value="${row.cfgname}" /></td><td><c:out value="${row.cfgvalue}" /></td><td><c:out value="${row.editable}" /></td><td><c:out value="${row.showorder}" /></td>
	<td><a href="editConfigs.do?configid=${row.configid}">edit</a> <a href="deleteConfigs.do?idArray=${row.configid}">delete</a> <a href="exportConfigs.do?idArray=${row.configid}">export</a></td></tr>
	</c:forEach>
</table>
<input type="submit" value="Delete selected" />
</form>
<p>Pages: <c:forEach var="i" begin="1" end="${(totalRecord + pageSize - 1) / pageSize}"><a href="listConfigs.do?pageIndex=${i}&amp;cfgcode=<c:out value='${param.cfgcode}' />&amp;cfgname=<c:out value='${param.cfgname}' />">${i}</a> </c:forEach></p>
<h2>Import from Excel</h2>
<form action="importConfigs.do" method="post" enctype="multipart/form-data">
	<input type="file" name="file" /> <input type="submit" value="Import" />
</form>
</body>
</html>

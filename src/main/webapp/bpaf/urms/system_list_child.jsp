<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%@ taglib uri="/WEB-INF/tld/gdcn.tld" prefix="gdcn" %>
<%-- Subsystems (systemsList) with links to edit, delete and export; the Excel import. --%>
<html>
<head><title>Subsystems</title></head>
<body>
<h1>Subsystems</h1>
<form action="listSystems.do" method="get">
	Code <input type="text" name="syscode" value="<c:out value='${syscode}' />" />
	Name <input type="text" name="sysname" value="<c:out value='${sysname}' />" />
	<input type="submit" value="Search" />
</form>
<p><a href="editSystems.do?todo=create">new</a> Total: <c:out value="${totalRecord}" /></p>
<form action="deleteSystems.do" method="post">
<table border="1">
	<tr><th></th><th>Code</th><th>Name</th><th>Status</th><th>Virtual</th><th>Hosts</th><th>Order</th><th></th></tr>
	<c:forEach var="row" items="${systemsList}">
	<tr><td><input type="checkbox" name="idArray" value="${row.systemid}" /></td><td><c:out value="${row.syscode}" /></td><td><c:out value="${row.sysname}" /></td><td><c:out value="${row.status}" /></td><td><c:out value="${row.cosys}" /></td><td><c:out value="${row.host}" /></td><td><c:out value="${row.showorder}" /></td><td><a href="editSystems.do?todo=update&amp;systemid=${row.systemid}">edit</a> <a href="deleteSystems.do?idArray=${row.systemid}">delete</a> <a href="deleteDataToXml.do?type=UM_SYS&amp;dataid=${row.systemid}">to the recycle bin</a> <a href="exportSystems.do?idArray=${row.systemid}">export</a></td></tr>
	</c:forEach>
</table>
<gdcn:splitPage />
<input type="submit" value="Delete selected" />
</form>
<h2>Import from Excel</h2>
<form action="importSystems.do" method="post" enctype="multipart/form-data">
	<input type="file" name="file" /> <input type="submit" value="Import" />
</form>
</body>
</html>

<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%@ taglib uri="/WEB-INF/tld/gdcn.tld" prefix="gdcn" %>
<%-- Application types (apptypesList) with links to edit, delete, their fields and exports; the Excel import. --%>
<html>
<head><title>Application types</title></head>
<body>
<h1>Application types</h1>
<form action="listApptypes.do" method="get">
	System <input type="text" name="syscode" value="<c:out value='${param.syscode}' />" />
	Code <input type="text" name="apptype" value="<c:out value='${apptype}' />" />
	Name <input type="text" name="apptypename" value="<c:out value='${apptypename}' />" />
	<input type="submit" value="Search" />
</form>
<p><a href="editApptypes.do?syscode=<c:out value='${param.syscode}' />">new</a> <a href="apptypeSystemTree.do">by system</a> Total: <c:out value="${totalRecord}" /></p>
<form action="deleteApptypes.do" method="post">
<table border="1">
	<tr><th></th><th>Code</th><th>Name</th><th>System</th><th>URL</th><th>Hidden</th><th>Order</th><th></th></tr>
	<c:forEach var="row" items="${apptypesList}">
	<tr><td><input type="checkbox" name="idArray" value="${row.apptypeid}" /></td><td><c:out value="${row.apptype}" /></td><td><c:out value="${row.apptypename}" /></td><td><c:out value="${row.syscode}" /></td><td><c:out value="${row.url}" /></td><td><c:out value="${row.hidden}" /></td><td><c:out value="${row.showorder}" /></td>
	<td><a href="editApptypes.do?apptypeid=${row.apptypeid}">edit</a> <a href="deleteApptypes.do?idArray=${row.apptypeid}">delete</a> <a href="deleteDataToXml.do?type=UM_APP&amp;dataid=${row.apptypeid}">to the recycle bin</a> <a href="listFields.do?apptype=<c:out value='${row.apptype}' />">fields</a> <a href="exportApptypes.do?idArray=${row.apptypeid}">export</a> <a href="exportXML.do?apptypeid=${row.apptypeid}">fields as XML</a></td></tr>
	</c:forEach>
</table>
<gdcn:splitPage />
<input type="submit" value="Delete selected" />
</form>
<h2>Import from Excel</h2>
<form action="importApptypes.do" method="post" enctype="multipart/form-data">
	<input type="file" name="file" /> <input type="submit" value="Import" />
</form>
<h2>Import the fields of a type from XML</h2>
<form action="importXML.do" method="post" enctype="multipart/form-data">
	<select name="apptypeid"><c:forEach var="row" items="${apptypesList}"><option value="${row.apptypeid}"><c:out value="${row.apptypename}" /></option></c:forEach></select>
	<input type="file" name="file" /> <input type="submit" value="Import" />
</form>
</body>
</html>

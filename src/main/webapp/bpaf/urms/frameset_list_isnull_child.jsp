<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%@ taglib uri="/WEB-INF/tld/gdcn.tld" prefix="gdcn" %>
<%-- Common framesets (framesetsList of listFramesets) with links to edit, copy, delete and export; the XML import. --%>
<html>
<head><title>Common framesets</title></head>
<body>
<h1>Common framesets</h1>
<p><a href="listFramesets.do">common</a> <a href="listFramesets.do?flag=notnull">of users and organisations</a> <a href="listFramesets.do?flag=sys">all</a> <a href="editFramesets.do?todo=create">new</a> Total: <c:out value="${totalRecord}" /></p>
<form action="listFramesets.do" method="get">
	<input type="hidden" name="flag" value="sys" />
	Code <input type="text" name="framesetcode" value="<c:out value='${param.framesetcode}' />" />
	Name <input type="text" name="framesetname" value="<c:out value='${param.framesetname}' />" />
	<input type="submit" value="Search" />
</form>
<form action="deleteFramesets.do" method="post">
<table border="1">
	<tr><th></th><th>Code</th><th>Name</th><th>Template</th><th>Rows</th><th>Cols</th><th>Range</th><th>Style</th><th></th></tr>
	<c:forEach var="row" items="${framesetsList}">
	<tr><td><input type="checkbox" name="idArray" value="${row.framesetid}" /></td><td><c:out value="${row.framesetcode}" /></td><td><c:out value="${row.framesetname}" /></td><td><c:out value="${row.template}" /></td><td><c:out value="${row.framesetrows}" /></td><td><c:out value="${row.framesetcols}" /></td><td><c:out value="${row.orgname}" /></td><td><c:out value="${row.stylecode}" /></td>
	<td><a href="editFramesets.do?todo=update&amp;framesetid=${row.framesetid}">edit</a> <a href="copyFramesets.do?todo=update&amp;framesetid=${row.framesetid}">copy</a> <a href="deleteFramesets.do?idArray=${row.framesetid}">delete</a> <a href="exportFramesets.do?idArray=${row.framesetid}">export</a> <a href="setPorlets.do?frameid=main&amp;name=main&amp;framesetid=${row.framesetid}">portlets</a></td></tr>
	</c:forEach>
</table>
<gdcn:splitPage />
<input type="submit" value="Delete selected" />
</form>
<h2>Import from XML</h2>
<form action="importFramesets.do" method="post" enctype="multipart/form-data">
	<input type="file" name="file" /> <input type="submit" value="Import" />
</form>
</body>
</html>

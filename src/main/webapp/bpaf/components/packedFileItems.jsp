<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%-- The files of a plug-in package (packedFileItems, a list). --%>
<html>
<head><title>Files of the package</title></head>
<body>
<h1>Files of the package <c:out value="${param.title}" /></h1>
<table border="1">
	<tr><th>Name</th><th>Type</th><th>Folder in setup</th><th>Target folder</th><th>Operation</th><th>Archive</th><th>Archive folder</th><th></th></tr>
	<c:forEach items="${packedFileItems}" var="item">
		<c:url var="detailUrl" value="/detailPackedFileItem.do"><c:param name="itemId" value="${item.fileItemId}" /></c:url>
		<c:url var="delUrl" value="/delPackedFileItem.do"><c:param name="idArray" value="${item.fileItemId}" /><c:param name="title" value="${param.title}" /></c:url>
		<tr>
			<td><a href="${detailUrl}"><c:out value="${item.filename}" /></a></td>
			<td><c:out value="${item.filetype}" /></td>
			<td><c:out value="${item.filepath}" /></td>
			<td><c:out value="${item.replapath}" /></td>
			<td><c:out value="${item.replatype}" /></td>
			<td><c:out value="${item.replabag}" /></td>
			<td><c:out value="${item.replabagpath}" /></td>
			<td><a href="${delUrl}">Delete</a></td>
		</tr>
	</c:forEach>
</table>
<c:url var="packUrl" value="/detailPackedFile.do"><c:param name="packedFileId" value="${param.packedFileId}" /></c:url>
<p><a href="${packUrl}">The package</a></p>
</body>
</html>

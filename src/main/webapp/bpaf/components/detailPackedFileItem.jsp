<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%-- One file of a plug-in package (packedFileItems, a single item). --%>
<html>
<head><title>File of the package</title></head>
<body>
<h1>File <c:out value="${packedFileItems.filename}" /></h1>
<table>
	<tr><td>Name</td><td><c:out value="${packedFileItems.filename}" /></td></tr>
	<tr><td>Type</td><td><c:out value="${packedFileItems.filetype}" /></td></tr>
	<tr><td>Folder in setup</td><td><c:out value="${packedFileItems.filepath}" /></td></tr>
	<tr><td>Target folder</td><td><c:out value="${packedFileItems.replapath}" /></td></tr>
	<tr><td>Operation</td><td><c:out value="${packedFileItems.replatype}" /></td></tr>
	<tr><td>Archive</td><td><c:out value="${packedFileItems.replabag}" /></td></tr>
	<tr><td>Archive folder</td><td><c:out value="${packedFileItems.replabagpath}" /></td></tr>
</table>
<c:url var="itemsUrl" value="/listPackedFileItem.do"><c:param name="packedFileId" value="${packedFileItems.packedFileId}" /></c:url>
<p><a href="${itemsUrl}">Files of the package</a></p>
</body>
</html>

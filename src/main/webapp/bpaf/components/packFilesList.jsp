<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%-- The plug-in packages (packFiles) found by code and title. --%>
<html>
<head><title>Plug-in packages</title></head>
<body>
<h1>Plug-in packages</h1>
<form action="<c:url value="/listPackedFile.do" />" method="get">
	Code <input type="text" name="code" value="<c:out value="${param.code}" />" />
	Title <input type="text" name="title" value="<c:out value="${param.title}" />" />
	<input type="submit" value="Search" />
</form>
<table border="1">
	<tr><th>Title</th><th>Code</th><th>Version</th><th>Author</th><th></th></tr>
	<c:forEach items="${packFiles}" var="pf">
		<c:url var="detailUrl" value="/detailPackedFile.do"><c:param name="packedFileId" value="${pf.packedFileId}" /></c:url>
		<c:url var="itemsUrl" value="/listPackedFileItem.do"><c:param name="packedFileId" value="${pf.packedFileId}" /><c:param name="title" value="${pf.title}" /></c:url>
		<c:url var="buildUrl" value="/packedFile.do"><c:param name="packedFileId" value="${pf.packedFileId}" /></c:url>
		<c:url var="delUrl" value="/delPackedFile.do"><c:param name="idArray" value="${pf.packedFileId}" /></c:url>
		<tr>
			<td><a href="${detailUrl}"><c:out value="${pf.title}" /></a></td>
			<td><c:out value="${pf.code}" /></td>
			<td><c:out value="${pf.version}" /></td>
			<td><c:out value="${pf.author}" /></td>
			<td><a href="${itemsUrl}">Files</a> | <a href="${buildUrl}">Build</a> | <a href="${delUrl}">Delete</a></td>
		</tr>
	</c:forEach>
</table>
<p><a href="<c:url value="/bpaf/components/createPackedFile.jsp" />">New package</a></p>
<h2>Files of the application modified since</h2>
<form action="<c:url value="/listModifyFiles.do" />" method="get">
	Date (yyyy-MM-dd) <input type="text" name="modifyTime" />
	Folder <input type="text" name="packedPath" />
	Type (extension) <input type="text" name="fileType" />
	<input type="submit" value="Scan" />
</form>
</body>
</html>

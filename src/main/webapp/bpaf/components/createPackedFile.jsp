<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%-- A plug-in package (filePackedForm): new when packedFileId is empty, else its saved values; the package's files
     are added below once it is saved. --%>
<html>
<head><title>Plug-in package</title></head>
<body>
<h1>Plug-in package <c:out value="${filePackedForm.title}" /></h1>
<form action="<c:url value="/createPackedFile.do" />" method="post">
	<input type="hidden" name="packedFileId" value="<c:out value="${filePackedForm.packedFileId}" />" />
	<table>
		<tr><td>Title</td><td><input type="text" name="title" value="<c:out value="${filePackedForm.title}" />" /></td></tr>
		<tr><td>Code</td><td><input type="text" name="code" value="<c:out value="${filePackedForm.code}" />" /></td></tr>
		<tr><td>Version</td><td><input type="text" name="version" value="<c:out value="${filePackedForm.version}" />" /></td></tr>
		<tr><td>Author</td><td><input type="text" name="author" value="<c:out value="${filePackedForm.author}" />" /></td></tr>
		<tr><td>Certified (Y/N)</td><td><input type="text" name="certification" value="<c:out value="${filePackedForm.certification}" />" /></td></tr>
		<tr><td>Depends on (code_version,...)</td><td><input type="text" name="depend" value="<c:out value="${filePackedForm.depend}" />" /></td></tr>
		<tr><td>Description</td><td><textarea name="memo" rows="4" cols="60"><c:out value="${filePackedForm.memo}" /></textarea></td></tr>
	</table>
	<input type="submit" value="Save" />
</form>
<c:if test="${not empty filePackedForm.packedFileId}">
	<c:url var="itemsUrl" value="/listPackedFileItem.do"><c:param name="packedFileId" value="${filePackedForm.packedFileId}" /><c:param name="title" value="${filePackedForm.title}" /></c:url>
	<c:url var="buildUrl" value="/packedFile.do"><c:param name="packedFileId" value="${filePackedForm.packedFileId}" /></c:url>
	<p><a href="${itemsUrl}">Files of the package</a> | <a href="${buildUrl}">Build the package</a></p>
	<h2>Add a file from this computer</h2>
	<form action="<c:url value="/packedFileItemUpload.do" />" method="post" enctype="multipart/form-data">
		<input type="hidden" name="fileFlag" value="clientFile" />
		<input type="hidden" name="packedFileId" value="<c:out value="${filePackedForm.packedFileId}" />" />
		<table>
			<tr><td>File</td><td><input type="file" name="files" /></td></tr>
			<tr><td>Folder in the package's setup folder</td><td><input type="text" name="sourcepath" /></td></tr>
			<tr><td>Target folder in the application</td><td><input type="text" name="replapath" /></td></tr>
			<tr><td>Operation (ADD, UPDATE, DEL)</td><td><input type="text" name="replatype" /></td></tr>
			<tr><td>Archive to change (name.ext, URMS for its SQL)</td><td><input type="text" name="replabag" /></td></tr>
			<tr><td>Folder of that archive</td><td><input type="text" name="replabagpath" /></td></tr>
		</table>
		<input type="submit" value="Upload" />
	</form>
	<h2>Add a file or folder of the application</h2>
	<form action="<c:url value="/packedFileItemUpload.do" />" method="post">
		<input type="hidden" name="fileFlag" value="urlFile" />
		<input type="hidden" name="packedFileId" value="<c:out value="${filePackedForm.packedFileId}" />" />
		<table>
			<tr><td>Path in the application</td><td><input type="text" name="fileUrl" /></td></tr>
			<tr><td>Folder in the package's setup folder</td><td><input type="text" name="sourcepath" /></td></tr>
			<tr><td>Target folder in the application</td><td><input type="text" name="replapath" /></td></tr>
			<tr><td>Operation (ADD, UPDATE, DEL)</td><td><input type="text" name="replatype" /></td></tr>
			<tr><td>Archive to change (name.ext, URMS for its SQL)</td><td><input type="text" name="replabag" /></td></tr>
			<tr><td>Folder of that archive</td><td><input type="text" name="replabagpath" /></td></tr>
		</table>
		<input type="submit" value="Add" />
	</form>
</c:if>
<p><a href="<c:url value="/listPackedFile.do" />">Packages</a></p>
</body>
</html>

<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%-- An uploaded file record (uploadInfoForm), and the form that uploads a file for a record (saveUploadInfoNormal). --%>
<html>
<head><title>Uploaded file</title></head>
<body>
<c:set var="f" value="${uploadInfoForm}" />
<c:if test="${not empty f.resourceid}">
<h1>File <c:out value="${f.filename}" /></h1>
<table>
	<tr><td>Record</td><td><c:out value="${f.desResourceid}" /></td></tr>
	<tr><td>Size</td><td><c:out value="${f.filesize}" /></td></tr>
	<tr><td>Description</td><td><c:out value="${f.filedescribe}" /></td></tr>
	<tr><td>Path</td><td><c:out value="${f.filepath}" /></td></tr>
	<tr><td>By</td><td><c:out value="${f.uploadperson}" /></td></tr>
	<tr><td>Unit</td><td><c:out value="${f.uploadunit}" /></td></tr>
</table>
</c:if>
<h2>Upload a file</h2>
<form action="saveUploadInfoNormal.do" method="post" enctype="multipart/form-data">
	<table>
		<tr><td>Record</td><td><input type="text" name="desResourceid" value="<c:out value='${f.desResourceid}' />" /></td></tr>
		<tr><td>Number</td><td><input type="text" name="serialno" /></td></tr>
		<tr><td>Type</td><td><input type="text" name="type" /></td></tr>
		<tr><td>Description</td><td><input type="text" name="filedescribe" /></td></tr>
		<tr><td>Stored at</td><td><input type="text" name="desFilePath" /></td></tr>
		<tr><td>File</td><td><input type="file" name="theFile" /></td></tr>
	</table>
	<input type="submit" value="Upload" />
</form>
</body>
</html>

<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%-- After an upload (UploadInfoForm, uploadFileId, desId). --%>
<html>
<head><title>Uploaded</title></head>
<body>
<h1>Uploaded <c:out value="${UploadInfoForm.filename}" /></h1>
<p>File id <span id="uploadFileId"><c:out value="${uploadFileId}" /></span>, <c:out value="${UploadInfoForm.filesize}" /> bytes.</p>
<p><a href="listUploadInfoByPageNormal.do?desId=<c:out value='${desId}' />">Files</a></p>
</body>
</html>

<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/fmt" prefix="fmt" %>
<%-- The files modified since the given date (modifyFileList). --%>
<html>
<head><title>Modified files</title></head>
<body>
<h1>Files modified since <c:out value="${param.modifyTime}" /></h1>
<table border="1">
	<tr><th>Name</th><th>Path</th><th>Modified</th><th>Size</th></tr>
	<c:forEach items="${modifyFileList}" var="f">
		<tr>
			<td><c:out value="${f.filename}" /></td>
			<td><c:out value="${f.path}" /></td>
			<td><fmt:formatDate value="${f.lastModified}" pattern="yyyy-MM-dd HH:mm:ss" /></td>
			<td><c:out value="${f.size}" /></td>
		</tr>
	</c:forEach>
</table>
<p><a href="<c:url value="/listPackedFile.do" />">Packages</a></p>
</body>
</html>

<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%@ taglib uri="/WEB-INF/tld/gdcn.tld" prefix="gdcn" %>
<%-- The search columns of data type File (list): indexing one reads its Word or PDF file (url) on the server. --%>
<html>
<head><title>Files to index</title></head>
<body>
<h1>Files to index</h1>
<c:if test="${not empty message}"><p id="message"><c:out value="${message}" /></p></c:if>
<form action="fileAnalysis.do" method="post">
	<table border="1">
		<tr><th></th><th>Column</th><th>File</th><th>Menu</th></tr>
		<c:forEach items="${list}" var="f">
		<tr><td><input type="checkbox" name="idArray" value="<c:out value='${f.resourceId}' />" /></td>
			<td><c:out value="${f.menuname}" /></td><td><c:out value="${f.url}" /></td><td><c:out value="${f.menucode}" /></td></tr>
		</c:forEach>
	</table>
	<gdcn:splitPage />
	<input type="submit" value="Index selected" />
</form>
</body>
</html>

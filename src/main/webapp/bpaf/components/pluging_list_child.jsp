<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%@ taglib uri="/WEB-INF/tld/gdcn.tld" prefix="gdcn" %>
<%-- The plug-ins in the repository (plugingsList, page of pageSize out of totalRecord) with the upload form. --%>
<html>
<head><title>Plug-ins</title></head>
<body>
<h1>Plug-ins (<c:out value="${totalRecord}" />)</h1>
<form action="<c:url value="/delPluging.do" />" method="post">
<table border="1">
	<tr><th></th><th>Name</th><th>Code</th><th>Version</th><th>State</th><th>Author</th><th>Uploaded</th><th>Size</th><th></th></tr>
	<c:forEach items="${plugingsList}" var="p">
		<c:url var="downUrl" value="/downPluging.do"><c:param name="plugingid" value="${p.plugingid}" /></c:url>
		<c:url var="memoUrl" value="/getPlugingMemo.do"><c:param name="plugingid" value="${p.plugingid}" /></c:url>
		<c:url var="delUrl" value="/delPluging.do"><c:param name="plugingid" value="${p.plugingid}" /></c:url>
		<tr>
			<td><input type="checkbox" name="idArray" value="<c:out value="${p.plugingid}" />" /></td>
			<td><c:out value="${p.plugingname}" /></td>
			<td><c:out value="${p.plugingcode}" /></td>
			<td><c:out value="${p.version}" /></td>
			<td><c:out value="${p.state}" /></td>
			<td><c:out value="${p.author}" /></td>
			<td><c:out value="${p.datestr}" /></td>
			<td><c:out value="${p.plugingsize}" /></td>
			<td><a href="${downUrl}">Download</a> | <a href="${memoUrl}">Description</a> | <a href="${delUrl}">Delete</a></td>
		</tr>
	</c:forEach>
</table>
<gdcn:splitPage />
<input type="submit" value="Delete the checked" />
</form>
<h2>Upload a plug-in package (zip)</h2>
<form action="<c:url value="/uploadPlugings.do" />" method="post" enctype="multipart/form-data">
	<input type="file" name="file" />
	Type <input type="text" name="plugingType" />
	<input type="submit" value="Upload" />
</form>
<p><a href="<c:url value="/setupPlugings.do" />">Set up plug-ins</a></p>
</body>
</html>

<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%-- A notice of the example module (cusActionForm) and its lines; saved by noticeSave (runFlow=Y binds it to the workflow, submit=Y submits it). --%>
<html>
<head><title>Notice</title></head>
<body>
<c:set var="f" value="${cusActionForm}" />
<h1>Notice <c:out value="${f.title}" /></h1>
<form action="noticeSave.do" method="post">
	<input type="hidden" name="resourceId" value="<c:out value='${f.resourceId}' />" />
	<table>
		<tr><td>Title</td><td><input type="text" name="title" value="<c:out value='${f.title}' />" /></td></tr>
		<tr><td>Content</td><td><textarea name="content"><c:out value="${f.content}" /></textarea></td></tr>
	</table>
	<table border="1">
		<tr><th>Line</th></tr>
		<c:forEach var="line" items="${f.lines}">
		<tr><td><input type="hidden" name="lineId" value="<c:out value='${line.lineId}' />" /><input type="text" name="lineText" value="<c:out value='${line.text}' />" /></td></tr>
		</c:forEach>
		<tr><td><input type="hidden" name="lineId" value="" /><input type="text" name="lineText" value="" /></td></tr>
	</table>
	<input type="submit" value="Save" />
</form>
<p><a href="noticeList.do">list</a></p>
</body>
</html>

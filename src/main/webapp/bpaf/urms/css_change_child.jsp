<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%@ taglib uri="/WEB-INF/tld/gdcn.tld" prefix="gdcn" %>
<%-- Choosing a style (cssesList): the style whose definitions another style takes over (useExist). --%>
<html>
<head><title>Choose a style</title></head>
<body>
<h1>Choose a style</h1>
<form action="useExist.do" method="post">
	<input type="hidden" name="cssid" value="<c:out value='${param.cssid}' />" />
	<table border="1">
		<tr><th></th><th>Code</th><th>Name</th></tr>
		<c:forEach var="row" items="${cssesList}">
		<tr><td><input type="radio" name="existCssId" value="${row.cssid}" /></td><td><c:out value="${row.csscode}" /></td><td><c:out value="${row.cssname}" /></td></tr>
		</c:forEach>
	</table>
	<gdcn:splitPage />
	<input type="submit" value="Use" />
</form>
</body>
</html>

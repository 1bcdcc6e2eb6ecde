<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%@ taglib uri="/WEB-INF/tld/gdcn.tld" prefix="gdcn" %>
<%-- Form search settings (webformSearchsList). --%>
<html>
<head><title>Form search settings</title></head>
<body>
<h1>Form search settings</h1>
<form action="listWebformSearchs.do" method="get">
	<input type="hidden" name="webformtype" value="<c:out value='${param.webformtype}' />" />
	Code <input type="text" name="webformSearchcode" value="<c:out value='${param.webformSearchcode}' />" />
	Name <input type="text" name="webformSearchname" value="<c:out value='${param.webformSearchname}' />" />
	<input type="submit" value="Search" />
</form>
<p>Total: <c:out value="${totalRecord}" /></p>
<table border="1">
	<tr><th>Code</th><th>Name</th><th>Form type</th><th></th></tr>
	<c:forEach var="row" items="${webformSearchsList}">
	<tr><td><c:out value="${row.webformsearchcode}" /></td><td><c:out value="${row.webformsearchname}" /></td><td><c:out value="${row.webformtype}" /></td><td><a href="editWebformSearch.do?webformSearchid=${row.webformsearchid}">edit</a></td></tr>
	</c:forEach>
</table>
<gdcn:splitPage />
</body>
</html>

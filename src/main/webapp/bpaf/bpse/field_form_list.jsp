<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%-- The search columns, each opening its form parameters. --%>
<html>
<head><title>Form parameters</title></head>
<body>
<h1>Form parameters</h1>
<ul><c:forEach items="${list}" var="f">
	<li><a href="initEditFormParameter.do?resourceId=<c:out value='${f.resourceId}' />"><c:out value="${f.menuname}" /></a></li>
</c:forEach></ul>
</body>
</html>

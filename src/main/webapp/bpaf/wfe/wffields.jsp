<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%-- The controllable (or e-signature) fields of an application type (fields: WfMapItem key = name, value = code). --%>
<html>
<head><title>字段</title></head>
<body>
<h1>字段</h1>
<table border="1">
	<tr><th>名称</th><th>编码</th></tr>
	<c:forEach var="f" items="${fields}"><tr><td><c:out value="${f.key}" /></td><td><c:out value="${f.value}" /></td></tr></c:forEach>
</table>
</body>
</html>

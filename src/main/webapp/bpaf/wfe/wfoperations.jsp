<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%-- The operations that can be set (operations: WfMapItem key = name, value = code). --%>
<html>
<head><title>操作</title></head>
<body>
<h1>操作</h1>
<table border="1">
	<tr><th>名称</th><th>编码</th></tr>
	<c:forEach var="o" items="${operations}"><tr><td><c:out value="${o.key}" /></td><td><c:out value="${o.value}" /></td></tr></c:forEach>
</table>
</body>
</html>

<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%-- The fields of a table (fieldSet.fields, an array whose unused places are null). --%>
<html>
<head><title>Fields (view)</title></head>
<body>
<h1>Fields (view)</h1>
<table border="1">
	<tr><th>Field</th><th>Label</th><th>Type</th><th>Length</th><th>Decimals</th><th>Nullable</th><th>Key</th></tr>
	<c:forEach var="row" items="${fieldSet.fields}"><c:if test="${row != null}">
	<tr><td><c:out value="${row.fieldname}" /></td><td><c:out value="${row.fieldlabel}" /></td><td><c:out value="${row.datatype}" /></td><td><c:out value="${row.length}" /></td><td><c:out value="${row.dotlength}" /></td><td><c:out value="${row.nullable}" /></td><td><c:out value="${row.key}" /></td></tr>
	</c:if></c:forEach>
</table>
</body>
</html>

<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%-- The full-text search form: keywords, and/or, the class (all, or the menu code of a published column,
     from the session's putOutSys), posted to the search servlet (BpseSearch at /BpseSearch). --%>
<html>
<head><title>Search</title></head>
<body>
<h1>Search</h1>
<form action="<c:url value='/BpseSearch' />" method="post">
	<input name="keyword" value="<c:out value='${keyword}' />" />
	<select name="or_and"><option value="or">any word</option><option value="and"<c:if test="${or_and == 'and'}"> selected="selected"</c:if>>all words</option></select>
	<select name="classes"><option value="all">all</option>
		<c:forEach items="${sessionScope.putOutSys}" var="s"><option value="<c:out value='${s.key}' />"<c:if test="${classes == s.key}"> selected="selected"</c:if>><c:out value="${s.value}" /></option></c:forEach></select>
	<input type="hidden" name="flag" value="auth" />
	<input type="submit" value="Search" />
</form>
</body>
</html>

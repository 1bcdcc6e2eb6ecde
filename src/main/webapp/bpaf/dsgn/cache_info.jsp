<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%-- Shown after clearCache removed single keys. --%>
<html>
<head><title>Cache keys removed</title></head>
<body>
<h1>Cache keys removed</h1>
<p id="cleared">The keys <c:out value="${param.keys}" /> were removed from <c:out value="${param.cacheFlag}" />.</p>
</body>
</html>

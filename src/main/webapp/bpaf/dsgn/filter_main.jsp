<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%-- The filter editor of a form. --%>
<html>
<head><title>Filters</title></head>
<body>
<h1>Filters</h1>
<p>Form <c:out value="${formcode}" />: <a href="listFormFilters.do?formcode=${formcode}&userid=${userid}">filters</a></p>
</body>
</html>

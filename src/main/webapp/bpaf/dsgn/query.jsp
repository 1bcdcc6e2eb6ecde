<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%-- A saved filter (filter) as a query page: its items as input rows (itemhtml); saved by queryPageSave, or
     copied under the name typed (filtername) by queryPageSaveAs. --%>
<html>
<head><title>Query <c:out value="${filter.filtername}" /></title>
<script type="text/javascript" src="${pageContext.request.contextPath}/bpaf/js/query/query.js"></script>
</head>
<body>
<h1>Query <c:out value="${filter.filtername}" /></h1>
<form action="queryPageSave.do" method="post">
	<input type="hidden" name="filterid" value="<c:out value='${filter.filterid}' />" />
	<table>${itemhtml}</table>
	<input type="submit" value="Save" />
	<input type="text" name="filtername" /> <input type="submit" value="另存为" formaction="queryPageSaveAs.do" />
</form>
</body>
</html>

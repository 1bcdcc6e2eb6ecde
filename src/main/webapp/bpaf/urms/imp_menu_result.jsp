<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%-- Result of importMenus: the counts of menus and items and the row errors of each sheet (errorMap). --%>
<html>
<head><title>Menu import</title></head>
<body>
<h1>Menu import</h1>
<p id="menuSuccess"><c:out value="${impMenuSuccessResult}" /></p>
<p id="menuFailure"><c:out value="${impMenuErrorResult}" /></p>
<p id="itemSuccess"><c:out value="${impMenuitemSuccessResult}" /></p>
<p id="itemFailure"><c:out value="${impMenuitemErrorResult}" /></p>
<c:forEach var="sheet" items="${errorMap}">
<h2><c:out value="${sheet.key}" /></h2>
<ul><c:forEach var="e" items="${sheet.value.errors}"><li class="error"><c:out value="${e.message}" /></li></c:forEach></ul>
</c:forEach>
</body>
</html>

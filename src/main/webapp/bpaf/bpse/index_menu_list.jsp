<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%-- The sub-menus of a menu (menusList): each opens the index entries of its column. --%>
<html>
<head><title>Index entries</title></head>
<body>
<h1>Index entries</h1>
<ul><c:forEach items="${menusList}" var="m"><li><a href="listIndexField.do?menuid=<c:out value='${m.menuid}' />"><c:out value="${m.menuname}" /></a></li></c:forEach></ul>
</body>
</html>

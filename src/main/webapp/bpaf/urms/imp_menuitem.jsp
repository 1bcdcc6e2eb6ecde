<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%-- Result of importMenuitems (flag). --%>
<html>
<head><title>Menu item import</title></head>
<body>
<p id="result"><c:out value="${flag}" /></p>
<p><a href="editMenus.do?todo=update&amp;menuid=<c:out value='${param.menuid}' />">menu</a></p>
</body>
</html>

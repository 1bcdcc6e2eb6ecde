<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%-- The whole tree of one menu, as the script MenuTreeHelper wrote (treeStr). --%>
<html>
<head><title>menu</title></head>
<body>
<c:out value="${requestScope.treeStr}" escapeXml="false" />
</body>
</html>

<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<html>
<head><title>Report directory</title></head>
<body>
<p><c:out value="${message}" /></p>
<p><a href="initDirectoryTree.do">Directories</a></p>
</body>
</html>

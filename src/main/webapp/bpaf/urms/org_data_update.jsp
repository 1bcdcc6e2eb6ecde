<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%-- Shown once the parent ids, names and types of all organisations and users are worked out again. --%>
<html>
<head><title>Organisations</title></head>
<body>
<p id="updated">The parent lists of the organisations and users are up to date.</p>
<p><a href="orgTree.do">organisation tree</a></p>
</body>
</html>

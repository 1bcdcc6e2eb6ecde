<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%-- Shown after importWebformSearchs. --%>
<html>
<head><title>Import</title></head>
<body>
<h1>Import</h1>
<p><a href="listWebformSearchs.do">list</a></p>
</body>
</html>

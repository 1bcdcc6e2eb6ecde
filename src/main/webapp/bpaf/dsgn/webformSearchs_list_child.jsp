<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%-- Shown after deleteWebformSearchs. --%>
<html>
<head><title>Form search settings</title></head>
<body>
<h1>Form search settings</h1>
<p><a href="listWebformSearchs.do">list</a></p>
</body>
</html>

<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%-- Shown after clearCache emptied whole caches. --%>
<html>
<head><title>Caches cleared</title></head>
<body>
<h1>Caches cleared</h1>
<p id="cleared">The caches were cleared.</p>
</body>
</html>

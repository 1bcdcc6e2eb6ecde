<%@ page contentType="text/html; charset=UTF-8" %>
<%-- Shown after updateMenuParentids has rebuilt every menu's list of parents. --%>
<html>
<head><title>Menus</title></head>
<body>
<p id="result">The menus' parent lists are up to date.</p>
</body>
</html>

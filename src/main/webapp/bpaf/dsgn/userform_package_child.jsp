<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%-- The chosen forms were compiled afresh; the plug-in is packed by packageUserform. --%>
<html>
<head><title>Package forms</title></head>
<body>
<h1>Package forms</h1>
<form action="packageUserform.do" method="post">
	<textarea name="packageobj"></textarea>
	<input type="submit" value="Package" />
</form>
</body>
</html>

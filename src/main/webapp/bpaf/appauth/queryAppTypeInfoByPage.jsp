<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%-- Search of the application types. --%>
<html>
<head><title>Application types</title></head>
<body>
<h1>Search application types</h1>
<form action="listAppTypeInfoByPage.do" method="post">
	Name <input type="text" name="appTypeName" />
	Code <input type="text" name="appTypeCode" />
	<input type="submit" value="Search" />
</form>
</body>
</html>

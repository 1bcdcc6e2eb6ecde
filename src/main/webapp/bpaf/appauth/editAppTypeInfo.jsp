<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%-- An application type, saved by saveAppTypeInfo. --%>
<html>
<head><title>Application type</title></head>
<body>
<h1>Application type</h1>
<form action="saveAppTypeInfo.do" method="post">
	<input type="hidden" name="resourceid" value="<c:out value='${param.resourceid}' />" />
	<table>
		<tr><td>Name</td><td><input type="text" name="appTypeName" /></td></tr>
		<tr><td>Code</td><td><input type="text" name="appTypeCode" /></td></tr>
		<tr><td>Remark</td><td><input type="text" name="remark" /></td></tr>
	</table>
	<input type="submit" value="Save" />
</form>
</body>
</html>

<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%-- A report type (umReptype = reptypeForm); saved by saveReptypes. --%>
<html>
<head><title>Report type</title></head>
<body>
<h1>Report type</h1>
<c:if test="${savaUmReptype == 'savaSucceed'}"><p id="saved">Saved.</p></c:if>
<form action="saveReptypes.do" method="post">
	<input type="hidden" name="todo" value="<c:out value='${umReptype.todo}' />" />
	<input type="hidden" name="reptypeid" value="<c:out value='${umReptype.reptypeid}' />" />
	<table>
		<tr><td>Code</td><td><input type="text" name="reptypecode" value="<c:out value='${umReptype.reptypecode}' />" /></td></tr>
		<tr><td>Name</td><td><input type="text" name="reptypename" value="<c:out value='${umReptype.reptypename}' />" /></td></tr>
		<tr><td>Path</td><td><input type="text" name="reppath" value="<c:out value='${umReptype.reppath}' />" /></td></tr>
		<tr><td>Parent</td><td><input type="text" name="parentsid" value="<c:out value='${umReptype.parentsid}' />" /></td></tr>
		<tr><td>Organisation</td><td><input type="text" name="orgid" value="<c:out value='${umReptype.orgid}' />" /></td></tr>
		<tr><td>Order</td><td><input type="text" name="showorder" value="<c:out value='${umReptype.showorder}' />" /></td></tr>
	</table>
	<input type="submit" value="Save" />
</form>
</body>
</html>

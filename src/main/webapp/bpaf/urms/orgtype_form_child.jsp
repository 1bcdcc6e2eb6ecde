<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%-- An organisation type (the form bean orgtypeForm, also umOrgtype); saved by saveOrgtypes. --%>
<html>
<head><title>Organisation type</title></head>
<body>
<h1>Organisation type</h1>
<c:set var="f" value="${orgtypeForm}" />
<c:if test="${savaUmOrgtype == 'savaSucceed'}"><p id="saved">Saved.</p></c:if>
<form action="saveOrgtypes.do" method="post">
	<input type="hidden" name="todo" value="<c:out value='${f.todo}' />" />
	<input type="hidden" name="typeid" value="<c:out value='${f.typeid}' />" />
	<table>
		<tr><td>Code</td><td><input type="text" name="typecode" value="<c:out value='${f.typecode}' />" /></td></tr>
		<tr><td>Name</td><td><input type="text" name="typename" value="<c:out value='${f.typename}' />" /></td></tr>
		<tr><td>Small icon</td><td><input type="text" name="smallicon" value="<c:out value='${f.smallicon}' />" /></td></tr>
		<tr><td>Large icon</td><td><input type="text" name="largeicon" value="<c:out value='${f.largeicon}' />" /></td></tr>
		<tr><td>Process map</td><td><input type="text" name="mapflow" value="<c:out value='${f.mapflow}' />" /></td></tr>
		<tr><td>Order</td><td><input type="text" name="showorder" value="<c:out value='${f.showorder}' />" /></td></tr>
	</table>
	<input type="submit" value="Save" />
</form>
<p><a href="listOrgtypes.do">list</a></p>
</body>
</html>

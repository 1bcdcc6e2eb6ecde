<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%-- A field of an application type (field); saved by saveField (an update when the page came with a fieldid). --%>
<html>
<head><title>Field</title></head>
<body>
<h1>Field</h1>
<form action="saveField.do" method="post">
	<input type="hidden" name="todo" value="${empty param.fieldid ? 'create' : 'update'}" />
	<input type="hidden" name="fieldid" value="<c:out value='${field.fieldid}' />" />
	<input type="hidden" name="apptype" value="<c:out value='${field.apptype}' />" />
	<input type="hidden" name="syscode" value="<c:out value='${field.syscode}' />" />
	<table>
		<tr><td>Code</td><td><input type="text" name="fieldcode" value="<c:out value='${field.fieldcode}' />" /></td></tr>
		<tr><td>Name</td><td><input type="text" name="fieldname" value="<c:out value='${field.fieldname}' />" /></td></tr>
		<tr><td>Validation</td><td><input type="text" name="validatetype" value="<c:out value='${field.validatetype}' />" /></td></tr>
		<tr><td>Attributes</td><td><input type="text" name="attributes" value="<c:out value='${field.attributes}' />" /></td></tr>
		<tr><td>Info tip (Y, N)</td><td><input type="text" name="enableinfotip" value="<c:out value='${field.enableinfotip}' />" /> <input type="text" name="infotip" value="<c:out value='${field.infotip}' />" /></td></tr>
		<tr><td>Error tip (Y, N)</td><td><input type="text" name="enableerrortip" value="<c:out value='${field.enableerrortip}' />" /> <input type="text" name="errortip" value="<c:out value='${field.errortip}' />" /></td></tr>
		<tr><td>Prefix</td><td><input type="text" name="prefix" value="<c:out value='${field.prefix}' />" /></td></tr>
		<tr><td>Status</td><td><input type="text" name="status" value="<c:out value='${field.status}' />" /></td></tr>
		<tr><td>Signed</td><td><input type="text" name="signed" value="<c:out value='${field.signed}' />" /></td></tr>
		<tr><td>Order</td><td><input type="text" name="showorder" value="<c:out value='${field.showorder}' />" /></td></tr>
	</table>
	<input type="submit" value="Save" />
</form>
<p><a href="listFields.do?apptype=<c:out value='${field.apptype}' />">list</a></p>
</body>
</html>

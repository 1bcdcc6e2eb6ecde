<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%-- A field of a table (fieldForm); saveTableField takes it as JSON (fieldsForm). --%>
<html>
<head><title>Field</title></head>
<body>
<h1>Field</h1>
<form action="saveTableField.do" method="post">
	<table>
		<tr><td>Table</td><td><input type="text" name="tablename" value="<c:out value='${fieldForm.tablename}' />" /></td></tr>
		<tr><td>Field</td><td><input type="text" name="fieldname" value="<c:out value='${fieldForm.fieldname}' />" /></td></tr>
		<tr><td>Label</td><td><input type="text" name="fieldlabel" value="<c:out value='${fieldForm.fieldlabel}' />" /></td></tr>
		<tr><td>Type (java.sql.Types)</td><td><input type="text" name="datatype" value="<c:out value='${fieldForm.datatype}' />" /></td></tr>
		<tr><td>Length</td><td><input type="text" name="fieldlength" value="<c:out value='${fieldForm.fieldlength}' />" /></td></tr>
		<tr><td>Decimals</td><td><input type="text" name="dotlength" value="<c:out value='${fieldForm.dotlength}' />" /></td></tr>
		<tr><td>Default</td><td><input type="text" name="defaultvalue" value="<c:out value='${fieldForm.defaultvalue}' />" /></td></tr>
	</table>
	<input type="submit" value="Save" />
</form>
</body>
</html>

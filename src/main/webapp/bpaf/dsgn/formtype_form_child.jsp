<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%-- A form type (umFormtype = formtypeForm); saved by saveFormtypes. --%>
<html>
<head><title>Form type</title></head>
<body>
<h1>Form type</h1>
<c:if test="${savaUmFormtype == 'savaSucceed'}"><p id="saved">Saved.</p></c:if>
<p>Parent: <c:out value="${parentsname}" /> Organisation: <c:out value="${orgname}" /></p>
<form action="saveFormtypes.do" method="post">
	<input type="hidden" name="todo" value="<c:out value='${umFormtype.todo}' />" />
	<input type="hidden" name="formtypeid" value="<c:out value='${umFormtype.formtypeid}' />" />
	<table>
		<tr><td>Code</td><td><input type="text" name="formtypecode" value="<c:out value='${umFormtype.formtypecode}' />" /></td></tr>
		<tr><td>Name</td><td><input type="text" name="formtypename" value="<c:out value='${umFormtype.formtypename}' />" /></td></tr>
		<tr><td>Path</td><td><input type="text" name="formpath" value="<c:out value='${umFormtype.formpath}' />" /></td></tr>
		<tr><td>Parent</td><td><input type="text" name="parentsid" value="<c:out value='${umFormtype.parentsid}' />" /></td></tr>
		<tr><td>Organisation</td><td><input type="text" name="orgid" value="<c:out value='${umFormtype.orgid}' />" /></td></tr>
		<tr><td>Order</td><td><input type="text" name="showorder" value="<c:out value='${umFormtype.showorder}' />" /></td></tr>
		<tr><td>Mobile (isformap)</td><td><input type="text" name="isformap" value="<c:out value='${umFormtype.isformap}' />" /></td></tr>
	</table>
	<input type="submit" value="Save" />
</form>
</body>
</html>

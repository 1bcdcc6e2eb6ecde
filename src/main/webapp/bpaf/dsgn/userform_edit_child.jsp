<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%-- A designed form and its list-page definition (userformForm; its SQL and fields as the JSON the save reads); saved by saveUserform. --%>
<html>
<head><title>Designed form</title></head>
<body>
<h1>Designed form</h1>
<c:if test="${savaUserform == 'savaSucceed'}"><p id="saved">Saved.</p></c:if>
<p>Tables: <c:forEach var="t" items="${userTables}"><c:out value="${t.tablename}" /> </c:forEach></p>
<form action="saveUserform.do" method="post">
	<input type="hidden" name="userformid" value="<c:out value='${userformForm.userformid}' />" />
	<table>
		<tr><td>Code</td><td><input type="text" name="formcode" value="<c:out value='${userformForm.formcode}' />" /></td></tr>
		<tr><td>Name</td><td><input type="text" name="formname" value="<c:out value='${userformForm.formname}' />" /></td></tr>
		<tr><td>Save path</td><td><input type="text" name="savepath" value="<c:out value='${userformForm.savepath}' />" /></td></tr>
		<tr><td>Form URL</td><td><input type="text" name="formurl" value="<c:out value='${userformForm.formurl}' />" /></td></tr>
		<tr><td>Child URL</td><td><input type="text" name="formchildurl" value="<c:out value='${userformForm.formchildurl}' />" /></td></tr>
		<tr><td>Type</td><td><input type="text" name="type" value="<c:out value='${userformForm.type}' />" /></td></tr>
		<tr><td>Template</td><td><input type="text" name="template" value="<c:out value='${userformForm.template}' />" /></td></tr>
		<tr><td>Page type</td><td><input type="text" name="pagetype" value="<c:out value='${userformForm.pagetype}' />" /></td></tr>
		<tr><td>Menu</td><td><input type="text" name="menucode" value="<c:out value='${userformForm.menucode}' />" /></td></tr>
		<tr><td>Table</td><td><input type="text" name="tablename" value="<c:out value='${userformForm.tablename}' />" /></td></tr>
		<tr><td>Table (type sql)</td><td><input type="text" name="tablename_sql" value="<c:out value='${userformForm.tablename}' />" /></td></tr>
		<tr><td>SQL (type sql)</td><td><textarea name="customSQL"><c:out value="${userformForm.customSQL}" /></textarea></td></tr>
		<tr><td>Table (type proc)</td><td><input type="text" name="tablename_proc" value="<c:out value='${userformForm.tablename}' />" /></td></tr>
		<tr><td>Procedure (type proc)</td><td><input type="text" name="proc" value="<c:out value='${userformForm.proc}' />" /></td></tr>
		<tr><td>Order</td><td><input type="text" name="showorder" value="<c:out value='${userformForm.showorder}' />" /></td></tr>
		<tr><td>Add link</td><td><input type="text" name="addlinkurl" value="<c:out value='${userformForm.addlinkurl}' />" /></td></tr>
		<tr><td>Edit link</td><td><input type="text" name="editlinkurl" value="<c:out value='${userformForm.editlinkurl}' />" /></td></tr>
		<tr><td>Delete link</td><td><input type="text" name="dellinkurl" value="<c:out value='${userformForm.dellinkurl}' />" /></td></tr>
		<tr><td>Back link</td><td><input type="text" name="backlinkurl" value="<c:out value='${userformForm.backlinkurl}' />" /></td></tr>
		<tr><td>Print link</td><td><input type="text" name="printlinkurl" value="<c:out value='${userformForm.printlinkurl}' />" /></td></tr>
		<tr><td>Export link</td><td><input type="text" name="explinkurl" value="<c:out value='${userformForm.explinkurl}' />" /></td></tr>
		<tr><td>Import link</td><td><input type="text" name="importlinkurl" value="<c:out value='${userformForm.importlinkurl}' />" /></td></tr>
	</table>
	<input type="hidden" name="todo" value="${empty userformForm.userformid ? 'create' : 'update'}" />
	<p>SQL (dosqlArray)</p>
	<textarea name="dosqlArray"><c:out value="${empty dosqlArray ? '[]' : dosqlArray}" /></textarea>
	<p>Fields (objArray)</p>
	<textarea name="objArray"><c:out value="${empty objArray ? '[]' : objArray}" /></textarea>
	<textarea name="events"><c:out value="${userformForm.events}" /></textarea>
	<input type="submit" value="Save" />
</form>
</body>
</html>

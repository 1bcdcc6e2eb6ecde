<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%-- A designed report and its list-page definition (userrepForm; its SQL and fields as the JSON the save reads, its link URLs and events); saved by saveUserrep. --%>
<html>
<head><title>Designed report</title></head>
<body>
<h1>Designed report</h1>
<c:if test="${savaUserrep == 'savaSucceed'}"><p id="saved">Saved.</p></c:if>
<form action="saveUserrep.do" method="post">
	<input type="hidden" name="userrepid" value="<c:out value='${userrepForm.userrepid}' />" />
	<table>
		<tr><td>Code</td><td><input type="text" name="repcode" value="<c:out value='${userrepForm.repcode}' />" /></td></tr>
		<tr><td>Name</td><td><input type="text" name="repname" value="<c:out value='${userrepForm.repname}' />" /></td></tr>
		<tr><td>Save path</td><td><input type="text" name="savepath" value="<c:out value='${userrepForm.savepath}' />" /></td></tr>
		<tr><td>Type</td><td><input type="text" name="reptype" value="<c:out value='${userrepForm.reptype}' />" /></td></tr>
		<tr><td>Template</td><td><input type="text" name="template" value="<c:out value='${userrepForm.template}' />" /></td></tr>
		<tr><td>Page type</td><td><input type="text" name="pagetype" value="<c:out value='${userrepForm.pagetype}' />" /></td></tr>
		<tr><td>Menu</td><td><input type="text" name="menucode" value="<c:out value='${userrepForm.menucode}' />" /></td></tr>
		<tr><td>Table</td><td><input type="text" name="tablename" value="<c:out value='${userrepForm.tablename}' />" /></td></tr>
		<tr><td>Order</td><td><input type="text" name="showorder" value="<c:out value='${userrepForm.showorder}' />" /></td></tr>
		<tr><td>Add link</td><td><input type="text" name="addlinkurl" value="<c:out value='${userrepForm.addlinkurl}' />" /></td></tr>
		<tr><td>Edit link</td><td><input type="text" name="editlinkurl" value="<c:out value='${userrepForm.editlinkurl}' />" /></td></tr>
		<tr><td>Delete link</td><td><input type="text" name="dellinkurl" value="<c:out value='${userrepForm.dellinkurl}' />" /></td></tr>
		<tr><td>Back link</td><td><input type="text" name="backlinkurl" value="<c:out value='${userrepForm.backlinkurl}' />" /></td></tr>
		<tr><td>Print link</td><td><input type="text" name="printlinkurl" value="<c:out value='${userrepForm.printlinkurl}' />" /></td></tr>
		<tr><td>Export link</td><td><input type="text" name="explinkurl" value="<c:out value='${userrepForm.explinkurl}' />" /></td></tr>
		<tr><td>Import link</td><td><input type="text" name="importlinkurl" value="<c:out value='${userrepForm.importlinkurl}' />" /></td></tr>
	</table>
	<input type="hidden" name="todo" value="${empty userrepForm.userrepid ? 'create' : 'update'}" />
	<p>SQL (dosqlArray)</p>
	<textarea name="dosqlArray"><c:out value="${empty dosqlArray ? '[]' : dosqlArray}" /></textarea>
	<p>Fields (objArray)</p>
	<textarea name="objArray"><c:out value="${empty objArray ? '[]' : objArray}" /></textarea>
	<textarea name="events"><c:out value="${userrepForm.events}" /></textarea>
	<input type="submit" value="Save" />
</form>
</body>
</html>

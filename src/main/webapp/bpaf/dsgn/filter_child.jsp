<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%-- A saved filter (filterForm) and its items (itemList); saved by saveFilter. --%>
<html>
<head><title>Filter</title></head>
<body>
<h1>Filter</h1>
<c:if test="${saveFilter == 'savaSucceed'}"><p id="saved">Saved.</p></c:if>
<table border="1"><tr><th>Field</th><th>Title</th><th>Compare</th><th>Value 1</th><th>Value 2</th></tr>
<c:forEach var="item" items="${itemList}"><tr><td><c:out value="${item.fieldname}" /></td><td><c:out value="${item.fieldtitle}" /></td><td><c:out value="${item.comparetype}" /></td><td><c:out value="${item.value1}" /></td><td><c:out value="${item.value2}" /></td></tr></c:forEach>
</table>
<form action="saveFilter.do" method="post">
	<input type="hidden" name="todo" value="<c:out value='${filterForm.todo}' />" />
	<input type="hidden" name="filterid" value="<c:out value='${filterForm.filterid}' />" />
	<table>
		<tr><td>Name</td><td><input type="text" name="filtername" value="<c:out value='${filterForm.filtername}' />" /></td></tr>
		<tr><td>Form</td><td><input type="text" name="formcode" value="<c:out value='${filterForm.formcode}' />" /></td></tr>
		<tr><td>User</td><td><input type="text" name="userid" value="<c:out value='${filterForm.userid}' />" /></td></tr>
		<tr><td>And/or</td><td><input type="text" name="andor" value="<c:out value='${filterForm.andor}' />" /></td></tr>
		<tr><td>Default</td><td><input type="text" name="defaulted" value="<c:out value='${filterForm.defaulted}' />" /></td></tr>
		<tr><td>Order</td><td><input type="text" name="showorder" value="<c:out value='${filterForm.showorder}' />" /></td></tr>
		<tr><td>Memo</td><td><input type="text" name="memo" value="<c:out value='${filterForm.memo}' />" /></td></tr>
	</table>
	<input type="submit" value="Save" />
</form>
</body>
</html>

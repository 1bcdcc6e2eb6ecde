<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%-- Application roles (customVoList), searched by name and code; edit and delete links. The list is asked for with
     its custom-table codes (tableCode, tableViewCode AppRole). --%>
<html>
<head><title>Application roles</title></head>
<body>
<h1>Application roles</h1>
<c:if test="${not empty alertM}"><p class="alert"><c:out value="${alertM}" /></p></c:if>
<form action="listAppRoleByPage.do" method="post">
	<input type="hidden" name="tableCode" value="AppRole" />
	<input type="hidden" name="tableViewCode" value="AppRole" />
	Name <input type="text" name="roleNameSearch" value="<c:out value='${roleNameSearch}' />" />
	Code <input type="text" name="roleCodeSearch" value="<c:out value='${roleCodeSearch}' />" />
	<input type="submit" value="Search" />
</form>
<p><a href="editAppRole.do">New role</a> | <a href="listAppRoleByAppTypeCode.do">Rights by application type</a></p>
<form action="delAppRole.do" method="post">
<table border="1">
	<tr><th></th><th>Name</th><th>Code</th><th>Application types</th><th>Status</th><th>Fixed type</th><th>Remark</th></tr>
	<c:forEach items="${customVoList}" var="r">
	<tr>
		<td><input type="checkbox" name="selectedRow" value="<c:out value='${r.resourceid}' />" /></td>
		<td><a href="editAppRole.do?resourceid=<c:out value='${r.resourceid}' />"><c:out value="${r.roleName}" /></a></td>
		<td><c:out value="${r.roleCode}" /></td>
		<td><c:out value="${r.appTypeCode}" /></td>
		<td><c:out value="${r.roleStatus}" /></td>
		<td><c:out value="${r.fixedType}" /></td>
		<td><c:out value="${r.remark}" /></td>
	</tr>
	</c:forEach>
</table>
<input type="submit" value="Delete selected" />
</form>
</body>
</html>

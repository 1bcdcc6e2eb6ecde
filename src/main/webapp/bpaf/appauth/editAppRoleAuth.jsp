<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%-- The field and extension-function rights of a role (appRole) in one application type: the modules of the rights
     catalogue (fieldModuleList) with the role's current values (viewValue); saved by saveAppRoleAuth. --%>
<html>
<head><title>Role rights</title></head>
<body>
<h1>Rights of <c:out value="${appRole.roleName}" /> in <c:out value="${appTypeCode}" /></h1>
<form action="saveAppRoleAuth.do" method="post">
	<input type="hidden" name="appRoleId" value="<c:out value='${appRoleId}' />" />
	<input type="hidden" name="appTypeCode" value="<c:out value='${appTypeCode}' />" />
	<c:forEach items="${fieldModuleList}" var="m">
	<h2><c:out value="${m.funcName}" /> (<c:out value="${m.funcCode}" />)</h2>
	<table border="1">
		<tr><th>Field</th><th>Name</th><th>Right</th></tr>
		<c:forEach items="${m.childFields}" var="fd">
		<tr>
			<td><c:out value="${fd.alias}" /></td>
			<td><c:out value="${fd.name}" /></td>
			<td><select name="<c:out value='${fd.name}' />">
				<option value="0" ${fd.viewValue == '0' ? 'selected="selected"' : ''}>hidden</option>
				<option value="01" ${fd.viewValue == '01' || empty fd.viewValue ? 'selected="selected"' : ''}>read</option>
				<option value="0101" ${fd.viewValue == '0101' ? 'selected="selected"' : ''}>edit</option>
				<option value="010101" ${fd.viewValue == '010101' ? 'selected="selected"' : ''}>required</option>
			</select></td>
		</tr>
		</c:forEach>
	</table>
	<c:forEach items="${m.childExtFuncs}" var="x">
		<label><input type="checkbox" name="extFunc" value="<c:out value='${x.name}' />" ${x.viewValue == '1' ? 'checked="checked"' : ''} /><c:out value="${x.alias}" /></label>
	</c:forEach>
	</c:forEach>
	<p><input type="submit" value="Save" /></p>
</form>
</body>
</html>

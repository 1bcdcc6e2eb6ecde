<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/functions" prefix="fn" %>
<%@ taglib uri="/WEB-INF/tld/appauth.tld" prefix="aa" %>
<%-- A role (appRoleForm), the application types it serves (appModules), its members (appRoleMembers) with their
     department scope; saved by saveAppRole, which also adds the users named in userIds. --%>
<aa:getBPAFDictionary dictionaryType="APPROLE_STATUS" />
<html>
<head><title>Application role</title></head>
<body>
<c:set var="f" value="${appRoleForm}" />
<h1>Application role <c:out value="${f.roleName}" /></h1>
<form action="saveAppRole.do" method="post">
	<input type="hidden" name="resourceid" value="<c:out value='${f.resourceid}' />" />
	<table>
		<tr><td>Name</td><td><input type="text" name="roleName" value="<c:out value='${f.roleName}' />" /></td></tr>
		<tr><td>Code</td><td><input type="text" name="roleCode" value="<c:out value='${f.roleCode}' />" /></td></tr>
		<tr><td>Status</td><td><select name="roleStatus">
			<c:forEach items="${APPROLE_STATUSList}" var="d">
			<option value="<c:out value='${d.dictionaryValue}' />" ${f.roleStatus == d.dictionaryValue ? 'selected="selected"' : ''}><c:out value="${d.dictionaryName}" /></option>
			</c:forEach>
		</select></td></tr>
		<c:if test="${not empty f.fixedType}"><%-- an ordinary role posts none: its fixedType stays null --%>
		<tr><td>Fixed type</td><td><input type="text" name="fixedType" value="<c:out value='${f.fixedType}' />" /></td></tr></c:if>
		<tr><td>Remark</td><td><input type="text" name="remark" value="<c:out value='${f.remark}' />" /></td></tr>
		<tr><td>Application types</td><td>
			<c:set var="codes" value=",${f.appTypeCode}," />
			<c:forEach items="${appModules}" var="m">
			<c:set var="code" value=",${m.funcCode}," />
			<label><input type="checkbox" name="appTypeCode" value="<c:out value='${m.funcCode}' />" ${fn:contains(codes, code) ? 'checked="checked"' : ''} /><c:out value="${m.funcName}" /></label>
			</c:forEach>
		</td></tr>
		<tr><td>Add users (ids, comma separated)</td><td><input type="text" name="userIds" value="" /></td></tr>
	</table>
	<input type="submit" value="Save" />
</form>
<c:if test="${not empty f.resourceid}">
<h2>Members</h2>
<form action="editAppRole.do" method="get">
	<input type="hidden" name="resourceid" value="<c:out value='${f.resourceid}' />" />
	<input type="hidden" name="isQuery" value="Y" />
	Department <input type="text" name="managerDept" value="<c:out value='${managerDept}' />" />
	User <input type="text" name="userName" value="<c:out value='${userName}' />" />
	<input type="submit" value="Search" />
</form>
<table border="1">
	<tr><th>Id</th><th>Name</th><th>Full name</th><th>Type</th><th>Scope</th><th>Department ids</th><th>Departments</th></tr>
	<c:forEach items="${appRoleMembers}" var="m">
	<tr>
		<td><c:out value="${m.resourceid}" /></td>
		<td><c:out value="${m.memberName}" /></td>
		<td><c:out value="${m.memberFullName}" /></td>
		<td><c:out value="${m.memberType}" /></td>
		<td><c:out value="${m.scopeType}" /></td>
		<td><c:out value="${m.scopeInfo1}" /></td>
		<td><c:out value="${m.scopeInfo2}" /></td>
	</tr>
	</c:forEach>
</table>
<p>Rights:
<c:forEach items="${appModules}" var="m">
	<a href="editAppRoleAuth.do?appRoleId=<c:out value='${f.resourceid}' />&amp;appTypeCode=<c:out value='${m.funcCode}' />"><c:out value="${m.funcName}" /></a>
</c:forEach>
</p>
</c:if>
<p><a href="listAppRoleByPage.do?tableCode=AppRole&amp;tableViewCode=AppRole">Back to the roles</a></p>
</body>
</html>

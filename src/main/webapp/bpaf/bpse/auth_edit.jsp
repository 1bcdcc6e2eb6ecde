<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%-- A user's search permission (UMSearchAuthForm): which application types, roles and organisations'
     entries the user may find (orgType 1: the organisations the user manages, 2: the user's own, 3: those
     listed). todo: add or edit; MyUserId / AllUserId: this user and the users that have one already. --%>
<c:set var="f" value="${UMSearchAuthForm}" />
<html>
<head><title>Search permission</title></head>
<body>
<h1>Search permission of <c:out value="${f.personName}" /></h1>
<form action="saveAuthInfo.do" method="post">
	<input type="hidden" name="todo" value="<c:out value='${todo}' />" />
	<input type="hidden" name="resourceId" value="<c:out value='${f.resourceId}' />" />
	<table>
		<tr><td>personId</td><td><input name="personId" value="<c:out value='${f.personId}' />" /></td></tr>
		<tr><td>personName</td><td><input name="personName" value="<c:out value='${f.personName}' />" /></td></tr>
		<tr><td>roleIds</td><td><input name="roleIds" value="<c:out value='${f.roleIds}' />" /></td></tr>
		<tr><td>roleNames</td><td><input name="roleNames" value="<c:out value='${f.roleNames}' />" /></td></tr>
		<tr><td>orgIds</td><td><input name="orgIds" value="<c:out value='${f.orgIds}' />" /></td></tr>
		<tr><td>orgNames</td><td><input name="orgNames" value="<c:out value='${f.orgNames}' />" /></td></tr>
		<tr><td>appTypes</td><td><input name="appTypes" value="<c:out value='${f.appTypes}' />" /></td></tr>
		<tr><td>appChTypes</td><td><input name="appChTypes" value="<c:out value='${f.appChTypes}' />" /></td></tr>
		<tr><td>orgType</td><td><input name="orgType" value="<c:out value='${f.orgType}' />" /></td></tr>
		<tr><td>myManigerOrgId</td><td><input name="myManigerOrgId" value="<c:out value='${f.myManigerOrgId}' />" /></td></tr>
		<tr><td>myManigerOrgShow</td><td><input name="myManigerOrgShow" value="<c:out value='${f.myManigerOrgShow}' />" /></td></tr>
		<tr><td>myselfOrgId</td><td><input name="myselfOrgId" value="<c:out value='${f.myselfOrgId}' />" /></td></tr>
		<tr><td>myselfOrgName</td><td><input name="myselfOrgName" value="<c:out value='${f.myselfOrgName}' />" /></td></tr>
		<tr><td>orgIdState</td><td><input name="orgIdState" value="<c:out value='${f.orgIdState}' />" /></td></tr>
	</table>
	<input type="submit" value="Save" />
</form>
<p>Users with a permission: <c:out value="${AllUserId}" /></p>
<p id="resourceId"><c:out value="${f.resourceId}" /></p>
</body>
</html>

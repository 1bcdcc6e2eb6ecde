<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%-- A role (the form bean roleForm, also umRole) of a system (systemList), with its parent roles (parentids),
     organisation range (orgrangename) and frameset (framesetList); saved by saveRoles. --%>
<html>
<head><title>Role</title></head>
<body>
<h1><c:out value="${rolename}" /></h1>
<c:set var="f" value="${roleForm}" />
<c:if test="${savaUmRole == 'savaSucceed'}"><p id="saved">Saved.</p></c:if>
<form action="saveRoles.do" method="post">
	<input type="hidden" name="todo" value="<c:out value='${f.todo}' />" />
	<input type="hidden" name="roleid" value="<c:out value='${f.roleid}' />" />
	<input type="hidden" name="creator" value="<c:out value='${f.creator}' />" />
	<table>
		<tr><td>Code</td><td><input type="text" name="rolecode" value="<c:out value='${f.rolecode}' />" /></td></tr>
		<tr><td>Name</td><td><input type="text" name="rolename" value="<c:out value='${f.rolename}' />" /></td></tr>
		<tr><td>System</td><td><select name="syscode"><option value=""></option><c:forEach var="s" items="${systemList}"><option value="<c:out value='${s.syscode}' />" <c:if test="${s.syscode == f.syscode}">selected="selected"</c:if>><c:out value="${s.sysname}" /></option></c:forEach></select></td></tr>
		<tr><td>Parent roles (<a href="getParentRoleList.do?parentids=<c:out value='${parentids}' />">list</a>)</td><td><input type="text" name="parentids" value="<c:out value='${f.parentids}' />" /></td></tr>
		<tr><td>Organisation range (<span id="orgrangename"><c:out value="${orgrangename}" /></span>)</td><td><input type="text" name="orgrange" value="<c:out value='${f.orgrange}' />" /></td></tr>
		<tr><td>Frameset</td><td><select name="framesetid"><option value=""></option><c:forEach var="fs" items="${framesetList}"><option value="<c:out value='${fs.framesetid}' />" <c:if test="${fs.framesetid == f.framesetid}">selected="selected"</c:if>><c:out value="${fs.framesetname}" /></option></c:forEach></select></td></tr>
		<tr><td>Base role (Y, N)</td><td><input type="text" name="baserole" value="<c:out value='${f.baserole}' />" /></td></tr>
		<tr><td>Default (Y, N)</td><td><input type="text" name="isdefault" value="<c:out value='${f.isdefault}' />" /></td></tr>
		<tr><td>Order</td><td><input type="text" name="showorder" value="<c:out value='${f.showorder}' />" /></td></tr>
		<tr><td>Memo</td><td><input type="text" name="memo" value="<c:out value='${f.memo}' />" /></td></tr>
	</table>
	<c:if test="${f.todo != 'view'}"><input type="submit" value="Save" /></c:if>
</form>
<p><a href="listRoles.do">list</a></p>
</body>
</html>

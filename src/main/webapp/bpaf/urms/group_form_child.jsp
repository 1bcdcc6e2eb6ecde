<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%-- A group (the form bean groupForm, also umGroup; menuname) with its owner (ownerName), parent (parentName, one of
     groupList) and members (groupitemList: organisations, users or roles); saved by saveGroups with the members as
     itemorgid, itemorgname and itemorgtype in order. --%>
<html>
<head><title>Group</title></head>
<body>
<h1><c:out value="${menuname}" /></h1>
<c:set var="f" value="${groupForm}" />
<c:if test="${savaUmGroup == 'savaSucceed'}"><p id="saved">Saved.</p></c:if>
<form action="saveGroups.do" method="post">
	<input type="hidden" name="todo" value="<c:out value='${f.todo}' />" />
	<input type="hidden" name="groupid" value="<c:out value='${f.groupid}' />" />
	<table>
		<tr><td>Name</td><td><input type="text" name="groupname" value="<c:out value='${f.groupname}' />" /></td></tr>
		<tr><td>Parent (<span id="parentName"><c:out value="${parentName}" /></span>)</td><td><select name="parentid"><option value=""></option><c:forEach var="g" items="${groupList}"><option value="<c:out value='${g.groupid}' />" <c:if test="${g.groupid == f.parentid}">selected="selected"</c:if>><c:out value="${g.groupname}" /></option></c:forEach></select></td></tr>
		<tr><td>Owner (<span id="ownerName"><c:out value="${ownerName}" /></span>)</td><td><input type="text" name="owner" value="<c:out value='${f.owner}' />" /></td></tr>
		<tr><td>System</td><td><input type="text" name="syscode" value="<c:out value='${f.syscode}' />" /></td></tr>
		<tr><td>Order</td><td><input type="text" name="showorder" value="<c:out value='${f.showorder}' />" /></td></tr>
	</table>
	<h2>Members</h2>
	<table border="1">
		<c:forEach var="i" items="${groupitemList}">
		<tr class="member"><td><input type="text" name="itemorgid" value="<c:out value='${i.orgid}' />" /></td><td><input type="text" name="itemorgname" value="<c:out value='${i.orgname}' />" /></td><td><input type="text" name="itemorgtype" value="<c:out value='${i.orgtype}' />" /></td></tr>
		</c:forEach>
	</table>
	<input type="submit" value="Save" />
</form>
<p><a href="listGroups.do?syscode=<c:out value='${f.syscode}' />">list</a></p>
</body>
</html>

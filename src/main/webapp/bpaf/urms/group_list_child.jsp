<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%-- Groups (groupsList) of a system or the public ones; links to edit and delete. --%>
<html>
<head><title>Groups</title></head>
<body>
<h1>Groups</h1>
<p><a href="editGroups.do?todo=create&amp;syscode=<c:out value='${param.syscode}' />">new</a> <a href="groupTree.do">systems</a></p>
<form action="deleteGroups.do" method="post">
<table border="1">
	<c:forEach var="g" items="${groupsList}">
	<tr class="group"><td><input type="checkbox" name="idArray" value="${g.groupid}" /></td><td><c:out value="${g.groupname}" /></td><td><c:out value="${g.syscode}" /></td><td><c:out value="${g.showorder}" /></td><td><a href="editGroups.do?todo=update&amp;groupid=${g.groupid}">edit</a> <a href="deleteGroups.do?groupid=${g.groupid}">delete</a></td></tr>
	</c:forEach>
</table>
<input type="submit" value="Delete selected" />
</form>
</body>
</html>

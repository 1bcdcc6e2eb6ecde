<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%-- The user search: the conditions go to searchUser as JSON (searchUserParams, the fields of UserForm). --%>
<html>
<head><title>Users</title></head>
<body>
<h1>Users</h1>
<form action="searchUser.do" method="post">
	Conditions (JSON, e.g. {"username":"","logonid":"","status":""}) <input type="text" name="searchUserParams" value="{}" />
	<input type="submit" value="Search" />
</form>
<p><a href="editUsers.do?todo=create">new user</a> <a href="orgTree.do">organisation tree</a></p>
</body>
</html>

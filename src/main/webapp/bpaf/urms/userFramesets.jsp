<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%-- The user's own frameset: its rows, cols, template, scale and layout mode; clear tells whether it is the user's
     own (then it can be deleted). --%>
<html>
<head><title>My frameset</title></head>
<body>
<h1>My frameset</h1>
<table>
	<tr><td>Frameset</td><td id="framesetid"><c:out value="${framesetid}" /></td></tr>
	<tr><td>Template</td><td><c:out value="${template}" /></td></tr>
	<tr><td>Rows</td><td id="rows"><c:out value="${rows}" /></td></tr>
	<tr><td>Cols</td><td id="cols"><c:out value="${cols}" /></td></tr>
	<tr><td>Scale</td><td><c:out value="${scale}" /></td></tr>
	<tr><td>Layout mode</td><td><c:out value="${laymod}" /></td></tr>
</table>
<p><a href="setPorlets.do?flag=${flag}&amp;frameid=contentFrame&amp;name=contentFrame&amp;framesetid=${framesetid}">portlets</a>
<c:if test="${clear}"> <a href="deleteUserFrameset.do">delete my frameset</a></c:if></p>
</body>
</html>

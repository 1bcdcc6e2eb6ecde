<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%-- A UKey certificate (certForm) and the user it is bound to; saved by saveCert (actionInfo tells the result). --%>
<html>
<head><title>Certificate</title></head>
<body>
<h1>Certificate</h1>
<c:set var="f" value="${certForm}" />
<c:if test="${not empty actionInfo}"><p id="info"><c:out value="${actionInfo}" /></p></c:if>
<form action="saveCert.do" method="post">
	<input type="hidden" name="certid" value="<c:out value='${f.certid}' />" />
	<input type="hidden" name="olduserid" value="<c:out value='${f.userid}' />" />
	<table>
		<tr><td>User</td><td><input type="text" name="userid" value="<c:out value='${f.userid}' />" /></td></tr>
		<tr><td>Logon</td><td><input type="text" name="logonid" value="<c:out value='${f.logonid}' />" /></td></tr>
		<tr><td>Name</td><td><input type="text" name="username" value="<c:out value='${f.username}' />" /></td></tr>
		<tr><td>Title</td><td><input type="text" name="certtitle" value="<c:out value='${f.certtitle}' />" /></td></tr>
		<tr><td>Thumbprint</td><td><input type="text" name="certthumbprint" value="<c:out value='${f.certthumbprint}' />" /></td></tr>
		<tr><td>Valid from</td><td><input type="text" name="fromdate" value="<c:out value='${f.fromdate}' />" /></td></tr>
		<tr><td>Valid to</td><td><input type="text" name="todate" value="<c:out value='${f.todate}' />" /></td></tr>
		<tr><td>Login mode</td><td><input type="text" name="loginmode" value="<c:out value='${f.loginmode}' />" /></td></tr>
		<tr><td>Memo</td><td><input type="text" name="memo" value="<c:out value='${f.memo}' />" /></td></tr>
		<tr><td>Bound (Y, N)</td><td><input type="text" name="bindstatus" value="<c:out value='${f.bindstatus}' />" /></td></tr>
	</table>
	<input type="submit" value="Save" />
</form>
<p><a href="listCerts.do">list</a></p>
</body>
</html>

<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%-- The user's own UKey certificate (certForm); saved by saveSelfCert, bound, freed or deleted (actionInfo tells the
     result). --%>
<html>
<head><title>My certificate</title></head>
<body>
<h1>My certificate</h1>
<c:set var="f" value="${certForm}" />
<c:if test="${not empty actionInfo}"><p id="info"><c:out value="${actionInfo}" /></p></c:if>
<p><c:out value="${f.logonid}" /> <c:out value="${f.username}" /> bound: <span id="bound"><c:out value="${f.bindstatus}" /></span></p>
<form action="saveSelfCert.do" method="post">
	<input type="hidden" name="certid" value="<c:out value='${f.certid}' />" />
	<table>
		<tr><td>Title</td><td><input type="text" name="certtitle" value="<c:out value='${f.certtitle}' />" /></td></tr>
		<tr><td>Thumbprint</td><td><input type="text" name="certthumbprint" value="<c:out value='${f.certthumbprint}' />" /></td></tr>
		<tr><td>Valid from</td><td><input type="text" name="fromdate" value="<c:out value='${f.fromdate}' />" /></td></tr>
		<tr><td>Valid to</td><td><input type="text" name="todate" value="<c:out value='${f.todate}' />" /></td></tr>
		<tr><td>Login mode</td><td><input type="text" name="loginmode" value="<c:out value='${f.loginmode}' />" /></td></tr>
		<tr><td>Memo</td><td><input type="text" name="memo" value="<c:out value='${f.memo}' />" /></td></tr>
	</table>
	<input type="submit" value="Save" />
</form>
<p><a href="bindSelfCert.do">bind</a> <a href="freeSelfCert.do">free</a> <a href="delSelfCert.do">delete</a></p>
</body>
</html>

<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%-- A user's administration scope (the form bean warrantForm): the rights on own, global and system roles as
     digit strings (admself, admglobal, admsystem), the systems (systems of systemList), the organisation range
     (orgname) and the included organisations (includeorgname); saved by saveWarrants. userType tells a super user
     from a user (whose own system rights are userAdmsystem). --%>
<html>
<head><title>Administration scope</title></head>
<body>
<h1>Administration scope</h1>
<c:if test="${savaUmWarrant == 'savaSucceed'}"><p id="saved">Saved.</p></c:if>
<c:set var="f" value="${warrantForm}" />
<p>Range: <span id="orgname"><c:out value="${orgname}" /></span>; included: <span id="includeorgname"><c:out value="${includeorgname}" /></span>; operator: <c:out value="${userType}" /> <c:out value="${userAdmsystem}" /></p>
<form action="saveWarrants.do" method="post">
	<input type="hidden" name="userid" value="<c:out value='${param.userid}' />" />
	<table>
		<tr><td>Own roles (view, add, edit, delete, members)</td><td><input type="text" name="admself" value="<c:out value='${admself}' />" /></td></tr>
		<tr><td>All roles</td><td><input type="text" name="admglobal" value="<c:out value='${admglobal}' />" /></td></tr>
		<tr><td>Roles of the systems</td><td><input type="text" name="admsystem" value="<c:out value='${admsystem}' />" /></td></tr>
		<tr><td>Systems</td><td><c:forEach var="s" items="${systemList}"><input type="checkbox" name="systemidArray" value="<c:out value='${s.syscode}' />" <c:if test="${s.syscode == systems}">checked="checked"</c:if> /><c:out value="${s.sysname}" /> </c:forEach></td></tr>
		<tr><td>Organisation range</td><td><input type="text" name="orgrange" value="<c:out value='${f.orgrange}' />" /></td></tr>
		<tr><td>Included organisations</td><td><input type="text" name="includeorg" value="<c:out value='${f.includeorg}' />" /></td></tr>
	</table>
	<input type="submit" value="Save" />
</form>
<p><a href="listWarrants.do">list</a></p>
</body>
</html>

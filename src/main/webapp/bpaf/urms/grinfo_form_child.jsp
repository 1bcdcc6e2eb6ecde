<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/fmt" prefix="fmt" %>
<fmt:setLocale value="zh_CN" />
<%-- One's personal information (the form bean grinfoForm); the password shows as a placeholder (sent back unchanged
     it keeps the stored one). actionInfo is succeed once saved by savegrinfo. --%>
<html>
<head><title>Personal information</title></head>
<body>
<h1>Personal information</h1>
<c:set var="f" value="${grinfoForm}" />
<c:if test="${actionInfo == 'succeed'}"><p id="saved">Saved.</p></c:if>
<p>Name: <span id="username"><c:out value="${f.username}" /></span>, logon: <span id="logonid"><c:out value="${f.logonid}" /></span>, organisation: <c:out value="${f.parentnames}" />, title: <c:out value="${f.title}" />, valid until: <fmt:formatDate value="${f.age}" pattern="yyyy-MM-dd" /></p>
<form action="savegrinfo.do" method="post">
	<table>
		<tr><td>Full name</td><td><input type="text" name="fullname" value="<c:out value='${f.fullname}' />" /></td></tr>
		<tr><td>Email</td><td><input type="text" name="email" value="<c:out value='${f.email}' />" /></td></tr>
		<tr><td>Office phone</td><td><input type="text" name="officephone" value="<c:out value='${f.officephone}' />" /></td></tr>
		<tr><td>Mobile</td><td><input type="text" name="mobile" value="<c:out value='${f.mobile}' />" /></td></tr>
		<tr><td>Login type</td><td><input type="text" name="logintype" value="<c:out value='${f.logintype}' />" /></td></tr>
		<tr><td>Password</td><td><input type="password" name="password" value="<c:out value='${f.password}' />" /></td></tr>
	</table>
	<input type="submit" value="Save" />
</form>
</body>
</html>

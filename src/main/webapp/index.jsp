<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ page import="com.torbedex.bpaf.common.consts.BPAFConst" %>
<%-- The login page. With a service (the sign-on login /urlogin showed it) the form posts back to /urlogin,
     otherwise to /login.do. The login extensions come back here with err, loginMode, userid and primaryUserid.
     In the UKEY mode the page gives the key's client the data to sign (signData) for /secuLogin.do. --%>
<% pageContext.setAttribute("signData", BPAFConst.UKEY_SIGNDATA); %>
<c:set var="service" value="${empty param.service ? requestScope.service : param.service}" />
<html>
<head><title>BPAF</title></head>
<body>
<h1>BPAF</h1>
<c:if test="${not empty requestScope.err}"><p class="err"><c:out value="${requestScope.err}" /></p></c:if>
<form method="post" action="<c:url value="${empty service ? '/login.do' : '/urlogin'}" />">
	<c:if test="${not empty service}"><input type="hidden" name="service" value="<c:out value="${service}" />" /></c:if>
	<input type="hidden" name="loginMode" value="<c:out value="${requestScope.loginMode}" />" />
	<c:if test="${not empty requestScope.userid}"><input type="hidden" name="userid" value="<c:out value="${requestScope.userid}" />" /></c:if>
	<c:if test="${not empty requestScope.primaryUserid}"><input type="hidden" name="primaryUserid" value="<c:out value="${requestScope.primaryUserid}" />" /></c:if>
	<p>用户名 <input type="text" name="username" value="<c:out value="${param.username}" />" /></p>
	<p>密码 <input type="password" name="password" /></p>
	<c:if test="${requestScope.loginMode == 'UKEY'}"><input type="hidden" id="signData" value="<c:out value="${signData}" />" /></c:if>
	<p><input type="submit" value="登录" /></p>
</form>
</body>
</html>

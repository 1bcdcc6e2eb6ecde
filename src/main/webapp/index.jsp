<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ page import="com.torbedex.bpaf.common.config.URMSConfig, com.torbedex.bpaf.common.consts.BPAFConst" %>
<%-- The login page. The form posts to the sign-on login /urlogin in every mode, with the service it was shown for (if
     any), so its login extensions (error count, freeze, identity, key) apply. They come back here with err,
     loginMode, userid and primaryUserid.
     In the UKEY mode the page gives the key's client the data to sign (signData, fresh at each showing and kept in
     the session, where /secuLogin.do checks it once). With
     OPEN_AUTO_LOGIN=Y it offers the automatic login: the cookies AutoLoginExt reads at the sign-on login,
     where a visit holding them (/, /index.jsp; not a forward back) goes at once. --%>
<% pageContext.setAttribute("signData", BPAFConst.UKEY_SIGNDATA + new java.security.SecureRandom().nextLong()); session.setAttribute("UKEY_SIGNDATA", pageContext.getAttribute("signData")); pageContext.setAttribute("openAutoLogin", URMSConfig.getCfgdbValue("OPEN_AUTO_LOGIN")); %>
<c:set var="service" value="${empty param.service ? requestScope.service : param.service}" />
<c:set var="forwardPath" value="${requestScope['javax.servlet.forward.servlet_path']}" />
<c:if test="${openAutoLogin == 'Y' && cookie.autoLogin.value == 'Y' && (empty forwardPath || forwardPath == '/')}">
	<c:redirect url="/urlogin"><c:if test="${not empty service}"><c:param name="service" value="${service}" /></c:if></c:redirect>
</c:if>
<html>
<head><title>BPAF</title>
<script type="text/javascript">
function saveAutoLogin(form) {
	if (!form.autoLogin) return;
	var tail = '; path=${pageContext.request.contextPath}/; max-age=' + (form.autoLogin.checked ? 30 * 24 * 3600 : 0);
	document.cookie = 'autoLogin=Y' + tail;
	document.cookie = 'umUser=' + btoa(unescape(encodeURIComponent(form.username.value))) + tail;
	document.cookie = 'umPwd=' + btoa(unescape(encodeURIComponent(form.password.value))) + tail;
}
</script>
</head>
<body>
<h1>BPAF</h1>
<c:if test="${not empty requestScope.err}"><p class="err"><c:out value="${requestScope.err}" /></p></c:if>
<form method="post" action="<c:url value="/urlogin" />" onsubmit="saveAutoLogin(this)">
	<c:if test="${not empty service}"><input type="hidden" name="service" value="<c:out value="${service}" />" /></c:if>
	<input type="hidden" name="loginMode" value="<c:out value="${requestScope.loginMode}" />" />
	<c:if test="${not empty requestScope.userid}"><input type="hidden" name="userid" value="<c:out value="${requestScope.userid}" />" /></c:if>
	<c:if test="${not empty requestScope.primaryUserid}"><input type="hidden" name="primaryUserid" value="<c:out value="${requestScope.primaryUserid}" />" /></c:if>
	<p>用户名 <input type="text" name="username" value="<c:out value="${param.username}" />" /></p>
	<p>密码 <input type="password" name="password" /></p>
	<c:if test="${requestScope.loginMode == 'UKEY'}"><input type="hidden" id="signData" value="<c:out value="${signData}" />" /></c:if>
	<c:if test="${openAutoLogin == 'Y' && (empty requestScope.loginMode || requestScope.loginMode == 'COMMON')}"><p><label><input type="checkbox" id="autoLogin" />自动登录</label></p></c:if>
	<p><input type="submit" value="登录" /></p>
</form>
</body>
</html>

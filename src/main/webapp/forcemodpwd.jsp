<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%-- Shown at the first login with an initial password (CheckInitPwd): the password must be changed (GrswAction.saveInitPassword). --%>
<html>
<head><title>修改初始密码</title></head>
<body>
<p>您使用的是初始密码，请修改密码后再登录。</p>
<form method="post" action="<c:url value="/saveInitPassword.do" />">
	<input type="hidden" name="userid" value="<c:out value="${requestScope.LOGONVO.userid}" />" />
	<p>原密码 <input type="password" name="oldPassword" /></p>
	<p>新密码 <input type="password" name="newPassword" /></p>
	<p>确认新密码 <input type="password" name="confirmPassword" /></p>
	<p><input type="submit" value="修改" /></p>
</form>
</body>
</html>

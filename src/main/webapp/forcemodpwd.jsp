<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%-- Shown at the first login with an initial password (CheckInitPwd): the password must be changed (GrswAction.saveInitPassword).
     The form goes as a background request, each value URL-encoded once more (saveInitPassword decodes them again);
     the answer is a script (an alert, and after the change it goes to baseURL). --%>
<html>
<head><title>修改初始密码</title>
<script type="text/javascript">
var baseURL = '${pageContext.request.contextPath}';
function saveInitPassword(form) {
	var body = [];
	for (var i = 0; i < form.elements.length; i++) {
		if (form.elements[i].name) body.push(form.elements[i].name + '=' + encodeURIComponent(encodeURIComponent(form.elements[i].value)));
	}
	var x = new XMLHttpRequest();
	x.open('POST', form.action, true);
	x.setRequestHeader('Content-Type', 'application/x-www-form-urlencoded');
	x.onload = function() { eval(x.responseText); };
	x.send(body.join('&'));
	return false;
}
</script>
</head>
<body>
<p>您使用的是初始密码，请修改密码后再登录。</p>
<form method="post" action="<c:url value="/saveInitPassword.do" />" onsubmit="return saveInitPassword(this)">
	<input type="hidden" name="userid" value="<c:out value="${requestScope.LOGONVO.userid}" />" />
	<p>原密码 <input type="password" name="oldPassword" /></p>
	<p>新密码 <input type="password" name="newPassword" /></p>
	<p>确认新密码 <input type="password" name="confirmPassword" /></p>
	<p><input type="submit" value="修改" /></p>
</form>
</body>
</html>

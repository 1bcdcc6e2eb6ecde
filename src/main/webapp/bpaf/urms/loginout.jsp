<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<html>
<head><title>退出</title></head>
<body>
<p>您已退出系统。</p>
<p><a href="<c:url value="/index.jsp" />" target="_top">重新登录</a></p>
</body>
</html>

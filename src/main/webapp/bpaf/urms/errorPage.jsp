<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<html>
<head><title>登录失败</title></head>
<body>
<p class="err"><c:out value="${requestScope.err}" /></p>
<p><a href="<c:url value="/index.jsp" />" target="_top">重新登录</a></p>
</body>
</html>

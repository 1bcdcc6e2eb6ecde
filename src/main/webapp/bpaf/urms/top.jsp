<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%-- The top of the frame: the user, the systems he may use (LoginSystems: UmSystem) and logout. --%>
<html>
<head><title>top</title></head>
<body>
<span><c:out value="${sessionScope.LOGONVO.username}" /></span>
<c:forEach var="s" items="${requestScope.LoginSystems}">
	| <a href="<c:url value="/left.do"><c:param name="syscode" value="${s.syscode}" /></c:url>" target="left"><c:out value="${s.sysname}" /></a>
</c:forEach>
| <a href="<c:url value="/showPortlets.do"><c:param name="frameid" value="main" /></c:url>" target="main">首页</a>
| <a href="<c:url value="/loginout.do" />" target="_top">退出</a>
</body>
</html>

<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%-- The administration frame (login with admin=yes): the systems on top, the URMS administration menus on the left. --%>
<html>
<head><title>系统管理</title></head>
<frameset rows="<c:out value="${empty requestScope.rows ? '60,*' : requestScope.rows}" />" frameborder="0">
	<frame name="top" src="<c:url value="/top.do" />" scrolling="no" />
	<frameset cols="200,*" frameborder="0">
		<frame name="left" src="<c:url value="/left.do"><c:param name="flag" value="0" /></c:url>" />
		<frame name="main" src="about:blank" />
	</frameset>
</frameset>
</html>

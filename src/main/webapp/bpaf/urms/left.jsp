<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%-- The menus of a system (menus: UmMenu[] with their children); each top menu also opens its whole tree (leftMenu). --%>
<html>
<head><title>left</title></head>
<body>
<h3><c:out value="${requestScope.system.sysname}" /></h3>
<ul>
<c:forEach var="m" items="${requestScope.menus}">
	<li>
		<c:choose>
			<c:when test="${not empty m.refurl}"><a href="<c:url value="${m.refurl}" />" target="<c:out value="${empty m.target ? 'main' : m.target}" />"><c:out value="${m.menuname}" /></a></c:when>
			<c:otherwise><a href="<c:url value="/leftMenu.do"><c:param name="syscode" value="${m.syscode}" /><c:param name="menuId" value="${m.menuid}" /></c:url>"><c:out value="${m.menuname}" /></a></c:otherwise>
		</c:choose>
		<c:if test="${m.size > 0}">
			<ul>
			<c:forEach var="c" items="${m.children}">
				<li><a href="<c:url value="${empty c.refurl ? '/leftMenu.do' : c.refurl}"><c:if test="${empty c.refurl}"><c:param name="syscode" value="${c.syscode}" /><c:param name="menuId" value="${m.menuid}" /></c:if></c:url>" target="<c:out value="${empty c.refurl ? '_self' : (empty c.target ? 'main' : c.target)}" />"><c:out value="${c.menuname}" /></a></li>
			</c:forEach>
			</ul>
		</c:if>
	</li>
</c:forEach>
</ul>
</body>
</html>

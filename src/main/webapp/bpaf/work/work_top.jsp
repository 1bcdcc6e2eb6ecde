<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/functions" prefix="fn" %>
<%-- The processes the user can start (processList of [application type url, WfProcess]): each opens a new document. --%>
<html>
<head><title>发起流程</title></head>
<body>
<h1>发起流程</h1>
<ul>
	<c:forEach var="row" items="${processList}">
	<c:set var="sep" value="${fn:contains(row[0], '?') ? '&' : '?'}" />
	<li><a target="_blank" href="<c:out value="${pageContext.request.contextPath}${row[0]}${sep}appType=${row[1].apptype}&openSrc=NEW&processId=${row[1].processid}" />"><c:out value="${row[1].processname}" /></a></li>
	</c:forEach>
</ul>
</body>
</html>

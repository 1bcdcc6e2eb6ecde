<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%-- The attachments of a process or activity (attachList), or the reason there are none (result). --%>
<html>
<head><title>流程附件</title></head>
<body>
<h1>流程附件 <c:out value="${processname}" /></h1>
<c:if test="${not empty result}"><p class="result"><c:out value="${result}" /></p></c:if>
<table border="1">
	<tr><th>附件</th><th>环节</th><th>日期</th><th></th></tr>
	<c:forEach var="a" items="${attachList}">
	<tr><td><a href="<c:out value="${portaladdress}" />/getProcessAttach.do?resid=<c:out value="${a.resourceid}" />"><c:out value="${a.attachname}" /></a></td>
	<td><c:out value="${a.activityname}" /></td><td><c:out value="${a.ctime}" /></td>
	<td><a href="<c:out value="${portaladdress}" />/deleteProcessAttach.do?resid=<c:out value="${a.resourceid}" />">删除</a></td></tr>
	</c:forEach>
</table>
</body>
</html>

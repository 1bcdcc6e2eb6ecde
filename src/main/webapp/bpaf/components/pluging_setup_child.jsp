<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%@ taglib uri="/WEB-INF/tld/gdcn.tld" prefix="gdcn" %>
<%-- Setting up, upgrading and uninstalling plug-ins: the plug-ins (plugingsList) and the messages of the last run
     (resultType, resultList: a JSON list of [name, message]). --%>
<html>
<head><title>Set up plug-ins</title></head>
<body>
<h1>Set up plug-ins (<c:out value="${totalRecord}" />)</h1>
<c:if test="${not empty resultType}">
	<p><c:out value="${resultType}" />: <c:out value="${resultList}" /></p>
</c:if>
<table border="1">
	<tr><th>Name</th><th>Code</th><th>Version</th><th>State</th><th></th></tr>
	<c:forEach items="${plugingsList}" var="p">
		<c:url var="setupUrl" value="/setupPluging.do"><c:param name="plugingid" value="${p.plugingid}" /></c:url>
		<c:url var="upgradeUrl" value="/upgradePlugings.do"><c:param name="plugingid" value="${p.plugingid}" /></c:url>
		<c:url var="uninstallUrl" value="/uninstallPlugings.do"><c:param name="plugingid" value="${p.plugingid}" /></c:url>
		<tr>
			<td><c:out value="${p.plugingname}" /></td>
			<td><c:out value="${p.plugingcode}" /></td>
			<td><c:out value="${p.version}" /></td>
			<td><c:out value="${p.state}" /></td>
			<td><a href="${setupUrl}">Set up</a> | <a href="${upgradeUrl}">Upgrade</a> | <a href="${uninstallUrl}">Uninstall</a></td>
		</tr>
	</c:forEach>
</table>
<gdcn:splitPage />
<p><a href="<c:url value="/listPlugings.do" />">Plug-ins</a></p>
</body>
</html>

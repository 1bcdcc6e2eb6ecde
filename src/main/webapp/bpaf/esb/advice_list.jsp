<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%@ taglib uri="/WEB-INF/tld/gdcn.tld" prefix="gdcn" %>
<%-- The urging and alert strategies (adviceList of Advice, totalRecord, pageSize), filtered by system, process (processList) and activity name. --%>
<html>
<head><title>通知配置</title></head>
<body>
<h1>通知配置</h1>
<c:if test="${not empty actionInfo}"><p class="actionInfo"><c:out value="${actionInfo}" /></p></c:if>
<form method="get" action="<c:url value="/listAdvice.do" />">
系统 <input name="syscode" value="<c:out value="${param.syscode}" />" />
流程 <select name="processId"><option value=""></option><c:forEach var="p" items="${processList}"><option value="<c:out value="${p.processid}" />"><c:out value="${p.processname}" /></option></c:forEach></select>
环节 <input name="activeName" value="<c:out value="${param.activeName}" />" />
<input type="submit" value="查询" />
</form>
<form method="post" action="<c:url value="/delAdvice.do" />">
<p>共 <c:out value="${totalRecord}" /> 条</p>
<table border="1">
	<tr><th></th><th>系统</th><th>流程</th><th>环节</th><th>策略</th><th>方式</th><th>状态</th></tr>
	<c:forEach var="a" items="${adviceList}">
	<tr><td><input type="checkbox" name="ids" value="<c:out value="${a.adviceId}" />" /></td><td><c:out value="${a.sysName}" /></td><td><c:out value="${a.processName}" /></td>
	<td><a href="<c:url value="/editAdvice.do"><c:param name="flag" value="fromList" /><c:param name="adviceId" value="${a.adviceId}" /></c:url>"><c:out value="${a.activeName}" /></a></td>
	<td><c:out value="${a.strategy}" /></td><td><c:out value="${a.adviceMode}" /></td><td><c:out value="${a.status}" /></td></tr>
	</c:forEach>
</table>
<gdcn:splitPage />
<p><input type="submit" value="删除" /></p>
</form>
</body>
</html>

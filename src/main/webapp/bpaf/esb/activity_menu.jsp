<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%-- The quick advice settings: for each process (processForm.processSubItemFormList) its activities with their strategy (adviceMap). --%>
<html>
<head><title>快速通知配置</title></head>
<body>
<h1>快速通知配置</h1>
<c:forEach var="item" items="${processForm.processSubItemFormList}">
<h2><c:out value="${item.process.processname}" /></h2>
<table border="1">
	<tr><th>环节</th><th>已配置</th><th>方式</th><th>状态</th><th>消息</th></tr>
	<c:forEach var="e" items="${item.adviceMap}">
	<tr><td><c:out value="${e.value.advice.activeName}" /></td><td><c:out value="${e.value.isadvicedataexit}" /></td>
	<td><c:out value="${e.value.advice.adviceMode}" /></td><td><c:out value="${e.value.advice.status}" /></td><td><c:out value="${e.value.advice.message}" /></td></tr>
	</c:forEach>
</table>
</c:forEach>
<form method="post" action="<c:url value="/saveActAdivce.do" />">
<p><textarea name="quickcfg" rows="4" cols="100"></textarea> <input type="submit" value="保存" /></p>
</form>
</body>
</html>

<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%-- The tree of one process (wfprocess): the process and links to its definition pages. --%>
<html>
<head><title>流程树</title></head>
<body>
<h1><c:out value="${wfprocess.processname}" /></h1>
<ul>
	<li><a href="<c:url value="/editWfProcess.do"><c:param name="todo" value="update" /><c:param name="processid" value="${wfprocess.processid}" /></c:url>">流程属性</a></li>
	<li><a href="<c:url value="/flwdefine.do"><c:param name="todo" value="update" /><c:param name="processid" value="${wfprocess.processid}" /></c:url>">流程定义</a></li>
	<li><a href="<c:url value="/editReadWfProcess.do"><c:param name="todo" value="update" /><c:param name="processid" value="${wfprocess.processid}" /></c:url>">阅读权限</a></li>
</ul>
</body>
</html>

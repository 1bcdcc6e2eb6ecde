<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%-- After a jump of a process instance to another activity. --%>
<html>
<head><title>环节跳转</title></head>
<body>
<h1>环节跳转已完成</h1>
<p><a href="<c:url value="/editWfmonitorProcess.do"><c:param name="processInstanceId" value="${param.processinstid}" /></c:url>">查看流程</a></p>
</body>
</html>

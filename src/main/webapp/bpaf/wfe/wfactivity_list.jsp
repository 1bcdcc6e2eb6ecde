<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%-- After an activity was deleted: back to its process. --%>
<html>
<head><title>环节已删除</title></head>
<body>
<h1>环节已删除</h1>
<p><a href="<c:url value="/editWfProcess.do"><c:param name="todo" value="update" /><c:param name="processid" value="${param.processid}" /></c:url>">返回流程</a></p>
</body>
</html>

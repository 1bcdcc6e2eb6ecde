<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%-- After a route was deleted: back to its process. --%>
<html>
<head><title>路由已删除</title></head>
<body>
<h1>路由已删除</h1>
<p><a href="<c:url value="/editWfProcess.do"><c:param name="todo" value="update" /><c:param name="processid" value="${param.fromprocessid}" /></c:url>">返回流程</a></p>
</body>
</html>

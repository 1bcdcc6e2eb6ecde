<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%-- The graphical designer's page: the process, its activities, routes and participants go to saveFlowProcess as JSON. --%>
<html>
<head><title>流程设计</title></head>
<body>
<h1>流程设计</h1>
<form method="post" action="<c:url value="/saveFlowProcess.do" />">
<p>流程 <textarea name="processValue" rows="4" cols="100"></textarea></p>
<p>环节 <textarea name="activityValue" rows="6" cols="100">[]</textarea></p>
<p>路由 <textarea name="routeValue" rows="6" cols="100">[]</textarea></p>
<p>参与者 <textarea name="participantValue" rows="4" cols="100">[]</textarea></p>
<p><input type="submit" value="保存" /></p>
</form>
</body>
</html>

<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%-- The tree of all processes: systems, their application types and processes (treeNodes, a JSON array of nodes). --%>
<html>
<head><title>流程树</title></head>
<body>
<h1>流程树</h1>
<pre id="treeNodes"><c:out value="${treeNodes}" /></pre>
<p><a href="<c:url value="/listWfProcess.do" />">流程列表</a></p>
</body>
</html>

<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%-- The tree of one process: the process, its activities and their routes (treeNodes, a JSON array of nodes). --%>
<html>
<head><title>流程结构</title></head>
<body>
<h1>流程结构</h1>
<pre id="treeNodes"><c:out value="${treeNodes}" /></pre>
</body>
</html>

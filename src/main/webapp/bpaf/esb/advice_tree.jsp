<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%-- The tree of the systems and the processes with urging strategies (treeXML). --%>
<html>
<head><title>通知配置树</title></head>
<body>
<pre id="treeXML"><c:out value="${treeXML}" /></pre>
</body>
</html>

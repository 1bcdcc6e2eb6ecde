<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%-- A tree as XML: the activities of a process (treeXML, AdviceAction) or a system's application types and processes (atree, ProcessAction). --%>
<html>
<head><title>流程树</title></head>
<body>
<pre id="tree"><c:out value="${not empty treeXML ? treeXML : atree}" /></pre>
</body>
</html>

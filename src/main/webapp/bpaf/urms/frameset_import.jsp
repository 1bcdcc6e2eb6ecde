<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%-- Result of importFramesets (str). --%>
<html>
<head><title>Frameset import</title></head>
<body>
<p id="result"><c:out value="${str}" /></p>
<p><a href="listFramesets.do?flag=sys">list</a></p>
</body>
</html>

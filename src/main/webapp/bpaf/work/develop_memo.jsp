<%@ page contentType="text/html; charset=UTF-8" %>
<%-- The workflow developer console: the code memo of the object chosen, or the object found (memo). --%>
<html>
<head><title>流程调试</title></head>
<body>
${memo}
</body>
</html>

<%@ page contentType="text/html; charset=UTF-8" %>
<%-- The workflow developer console: the properties of the object chosen (content). --%>
<html>
<head><title>流程调试</title></head>
<body>
${content}
</body>
</html>

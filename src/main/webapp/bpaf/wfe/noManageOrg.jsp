<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%-- The work-item centre cannot be used: why (errorMsg, which carries its own markup). --%>
<html>
<head><title>工作事务中心</title></head>
<body>
<p class="errorMsg">${errorMsg}</p>
</body>
</html>

<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%-- The result of an import (flag: importSuccess or importError). --%>
<html>
<head><title>流程导入</title></head>
<body>
<h1>流程导入</h1>
<p class="flag"><c:out value="${flag}" /></p>
<p><a href="<c:url value="/listWfProcesss.do" />">返回</a></p>
</body>
</html>

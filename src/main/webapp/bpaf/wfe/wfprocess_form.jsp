<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%-- The designer's process dialog: the systems to choose from (syscodes). --%>
<html>
<head><title>流程属性</title></head>
<body>
<h1>流程属性</h1>
<p>系统 <select name="systemcode"><c:forEach var="s" items="${syscodes}"><option value="<c:out value="${s.syscode}" />"><c:out value="${s.sysname}" /></option></c:forEach></select></p>
</body>
</html>

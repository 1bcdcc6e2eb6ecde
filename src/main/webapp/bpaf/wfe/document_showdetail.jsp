<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%-- One document of the administration: its address (resultaddress) and flow map (flowmapURL). --%>
<html>
<head><title>文档</title></head>
<body>
<h1>文档 <c:out value="${workitemid}" /></h1>
<p><a class="document" href="<c:out value="${resultaddress}" />">打开文档</a></p>
<c:if test="${not empty flowmapURL}"><p><a class="flowmap" href="<c:out value="${flowmapURL}" />">流程图</a></p></c:if>
</body>
</html>

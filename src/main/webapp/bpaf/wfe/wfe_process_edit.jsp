<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%-- The process of the tree-based editor (processForm), posted with its flow map (flowmapFile) to wfDefSaveWfProcess. --%>
<c:set var="bean" value="${processForm}" />
<html>
<head><title>流程</title></head>
<body>
<h1>流程</h1>
<c:if test="${not empty info}"><p class="info"><c:out value="${info}" /></p></c:if>
<form method="post" enctype="multipart/form-data" action="<c:url value="/wfDefSaveWfProcess.do" />">
<%@ include file="process_fields.jspf" %>
<p>流程图 <input type="file" name="flowmapFile" /></p>
<p><input type="submit" value="保存" /></p>
</form>
</body>
</html>

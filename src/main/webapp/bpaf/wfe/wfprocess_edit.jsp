<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%-- 流程编辑: the process form (wfprocess) posting to the save action, with the choices and parts of the process. --%>
<c:set var="bean" value="${wfprocess}" />
<html>
<head><title>流程编辑</title></head>
<body>
<h1>流程编辑</h1>
<c:if test="${saveflag == 'success'}"><p class="saveflag">保存成功</p></c:if>
<form method="post" action="<c:url value="/saveWfProcess.do" />">
<input type="hidden" name="todo" value="<c:out value="${empty bean.todo ? 'create' : bean.todo}" />" />
<%@ include file="process_fields.jspf" %>
<p><input type="submit" value="保存" /></p>
</form>
<%@ include file="process_lists.jspf" %>
</body>
</html>

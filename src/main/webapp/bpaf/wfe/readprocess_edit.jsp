<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%-- 流程阅读权限: the owning company of a process (wfprocess), posted to saveReadWfProcess. --%>
<html>
<head><title>流程阅读权限</title></head>
<body>
<h1>流程阅读权限: <c:out value="${wfprocess.processname}" /></h1>
<c:if test="${not empty wfOrg}"><p>所属机构: <c:out value="${wfOrg.orgname}" /></p></c:if>
<form method="post" action="<c:url value="/saveReadWfProcess.do" />">
<input type="hidden" name="todo" value="update" />
<input type="hidden" name="processid" value="<c:out value="${wfprocess.processid}" />" />
机构 <input name="corpid" value="<c:out value="${wfprocess.corpid}" />" />
<input type="submit" value="保存" />
</form>
</body>
</html>

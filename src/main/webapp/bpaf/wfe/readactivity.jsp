<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%-- 环节处理人已保存: only the participants of an activity (wfactivity) are changed here, posted to saveReadWfActivity. --%>
<html>
<head><title>环节处理人已保存</title></head>
<body>
<h1>环节处理人已保存: <c:out value="${wfactivity.activityname}" /></h1>
<c:if test="${saveflag == 'success'}"><p class="saveflag">保存成功</p></c:if>
<form method="post" action="<c:url value="/saveReadWfActivity.do" />">
<input type="hidden" name="todo" value="update" />
<input type="hidden" name="processid" value="<c:out value="${wfactivity.processid}" />" />
<input type="hidden" name="activityid" value="<c:out value="${wfactivity.activityid}" />" />
<c:set var="bean" value="${wfactivity}" />
<c:set var="fields" value="selectorgtype,handleorg,handlegroup,handlerole,handlewg" />
<%@ include file="fields.jspf" %>
<p><input type="submit" value="保存" /></p>
</form>
<%@ include file="participants.jspf" %>
</body>
</html>

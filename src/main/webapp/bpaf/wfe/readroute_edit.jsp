<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%-- 路由处理人: only the participants of a route (wfroute) are changed here, posted to saveReadWfRoute. --%>
<html>
<head><title>路由处理人</title></head>
<body>
<h1>路由处理人: <c:out value="${wfroute.routename}" /></h1>
<c:if test="${saveflag == 'success'}"><p class="saveflag">保存成功</p></c:if>
<form method="post" action="<c:url value="/saveReadWfRoute.do" />">
<input type="hidden" name="todo" value="update" />
<c:set var="bean" value="${wfroute}" />
<c:set var="fields" value="routeid,fromprocessid,fromactivityid,toprocessid,selectorgtype,handleorg,handlegroup,handlerole,handlewg" />
<%@ include file="fields.jspf" %>
<p><input type="submit" value="保存" /></p>
</form>
<%@ include file="participants.jspf" %>
</body>
</html>

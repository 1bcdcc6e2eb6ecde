<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%-- The route of the tree-based editor (routeForm), posted to wfDefSaveWfRoute with its participants (actorMap) and strategies (JSON). --%>
<c:set var="bean" value="${routeForm}" />
<html>
<head><title>路由</title></head>
<body>
<h1>路由</h1>
<c:if test="${not empty info}"><p class="info"><c:out value="${info}" /></p></c:if>
<form method="post" action="<c:url value="/wfDefSaveWfRoute.do" />">
<c:set var="fields" value="routeid,fromprocessid,fromactivityid,toprocessid,toactivityid,routename,routealias,routetype,showorder,ispointtoend,isdefaultroute,isrejectroute,operation,fliterexpr,extendwork,memo" />
<%@ include file="fields.jspf" %>
<p>参与者 (JSON) <textarea name="actorMap" rows="3" cols="80">{"selectorgtype":"<c:out value="${empty bean.selectorgtype ? 'NOASSIGN' : bean.selectorgtype}" />"}</textarea></p>
<p>显示策略 (JSON) <textarea name="showStrategy" rows="3" cols="80">{"isshow":"<c:out value="${empty bean.isshow ? 'Y' : bean.isshow}" />","type":"0"}</textarea></p>
<p>机构策略 (JSON) <textarea name="orgStrategy" rows="3" cols="80">{"type":"0"}</textarea></p>
<p>选项策略 (JSON) <textarea name="selectStrategy" rows="3" cols="80">{"type":"0"}</textarea></p>
<p><input type="submit" value="保存" /></p>
</form>
</body>
</html>

<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%-- 路由编辑: the route form (wfroute) posting to saveWfRoute with its strategies, its participants and the choices. --%>
<c:set var="bean" value="${wfroute}" />
<html>
<head><title>路由编辑</title></head>
<body>
<h1>路由编辑</h1>
<c:if test="${saveflag == 'success'}"><p class="saveflag">保存成功</p></c:if>
<form method="post" action="<c:url value="/saveWfRoute.do" />">
<input type="hidden" name="todo" value="<c:out value="${empty bean.todo ? 'create' : bean.todo}" />" />
<%@ include file="route_fields.jspf" %>
<table border="1">
	<tr><td>显示字段策略 (JSON)</td><td><textarea name="showfieldStrategy" rows="3" cols="80"><c:out value="${showfieldStrategy}" /></textarea></td></tr>
	<tr><td>显示脚本策略</td><td><textarea name="showjsStrategy" rows="3" cols="80"><c:out value="${showjsStrategy}" /></textarea></td></tr>
	<tr><td>显示表达式策略</td><td><textarea name="showexpressionStrategy" rows="3" cols="80"><c:out value="${showexpressionStrategy}" /></textarea></td></tr>
	<tr><td>机构字段策略 (JSON)</td><td><textarea name="orgfieldStrategy" rows="3" cols="80"><c:out value="${orgfieldStrategy}" /></textarea></td></tr>
	<tr><td>机构脚本策略</td><td><textarea name="orgjsStrategy" rows="3" cols="80"><c:out value="${orgjsStrategy}" /></textarea></td></tr>
	<tr><td>选项字段策略 (JSON)</td><td><textarea name="selectfieldStrategy" rows="3" cols="80"><c:out value="${selectfieldStrategy}" /></textarea></td></tr>
	<tr><td>选项脚本策略</td><td><textarea name="selectjsStrategy" rows="3" cols="80"><c:out value="${selectjsStrategy}" /></textarea></td></tr>
</table>
<p><input type="submit" value="保存" /></p>
</form>
<%@ include file="participants.jspf" %>
<p>路由类型: <c:forEach var="t" items="${routetypes}"><c:out value="${t.value}" />=<c:out value="${t.key}" />; </c:forEach></p>
<p>流程: <c:forEach var="p" items="${processes}"><c:out value="${p.processid}" />=<c:out value="${p.processname}" />; </c:forEach></p>
<p>环节: <c:forEach var="a" items="${activities}"><c:out value="${a.activityid}" />=<c:out value="${a.activityname}" />; </c:forEach></p>
<p>表达式: <c:forEach var="e" items="${wfexpression}"><c:out value="${e.expressionname}" />; </c:forEach></p>
<h2>同一环节的其他路由</h2>
<ul><c:forEach var="r" items="${routeList}"><li><a href="<c:url value="/editWfRoute.do"><c:param name="todo" value="update" /><c:param name="routeid" value="${r.routeid}" /><c:param name="fromprocessid" value="${r.fromprocessid}" /><c:param name="fromactivityid" value="${r.fromactivityid}" /><c:param name="toprocessid" value="${r.toprocessid}" /></c:url>"><c:out value="${r.routename}" /></a></li></c:forEach></ul>
<p><a href="<c:url value="/delflagRoute.do"><c:param name="routeid" value="${bean.routeid}" /><c:param name="processid" value="${bean.fromprocessid}" /></c:url>">删除标记</a>
<a href="<c:url value="/deleteWfRoute.do"><c:param name="id" value="${bean.routeid}" /><c:param name="fromprocessid" value="${bean.fromprocessid}" /></c:url>">删除</a>
<a href="<c:url value="/getRouteOperations.do"><c:param name="processid" value="${bean.fromprocessid}" /></c:url>">操作</a></p>
</body>
</html>

<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%-- The urging and alert strategy of an activity (adviceForm) posted to saveAdvice with its participants (HIDDEN_* ids and names, comma separated). --%>
<c:set var="bean" value="${adviceForm}" />
<html>
<head><title>通知策略</title></head>
<body>
<h1>通知策略: <c:out value="${bean.processName}" /> / <c:out value="${bean.activeName}" /></h1>
<c:if test="${not empty actionInfo}"><p class="actionInfo"><c:out value="${actionInfo}" /></p></c:if>
<form method="post" action="<c:url value="/saveAdvice.do" />">
<input type="hidden" name="todo" value="<c:out value="${bean.todo}" />" />
<c:set var="fields" value="adviceId,sysCode,sysName,processId,processName,activeId,activeName,strategy,userDefineStrategy,adviceMode,message,status,showOrder,reportisuse,memo" />
<%@ include file="fields.jspf" %>
<p>预警间隔(小时, 启用: <c:out value="${ifAlarmPerTimeChecked}" />) <input name="alarmPerTime" value="<c:out value="${bean.alarmPerTime / 60}" />" />
超时间隔(小时, 启用: <c:out value="${ifOverPerTimeChecked}" />) <input name="overPerTime" value="<c:out value="${bean.overPerTime / 60}" />" /></p>
<p>人员 <input name="HIDDEN_YG_ID" /> <input name="HIDDEN_YG_NAME" /></p>
<p>组织 <input name="HIDDEN_ORG_ID" /> <input name="HIDDEN_ORG_NAME" /></p>
<p>角色 <input name="HIDDEN_ROLE_ID" /> <input name="HIDDEN_ROLE_NAME" /></p>
<p>工作组 <input name="HIDDEN_GROUP_ID" /> <input name="HIDDEN_GROUP_NAME" /></p>
<p>环节处理人 <input name="HIDDEN_EXECUTOR_ID" /> <input name="HIDDEN_EXECUTOR_NAME" /></p>
<p>自定义人员 <input name="HIDDEN_UD_YG_ID" /> <input name="HIDDEN_UD_YG_NAME" /></p>
<p>排除人员 <input name="HIDDEN_EXCEPT_ID" /> <input name="HIDDEN_EXCEPT_NAME" /></p>
<p><input type="submit" value="保存" /></p>
</form>
<h2>通知对象</h2>
<table border="1" class="adparticipants">
	<tr><th>类型</th><th>ID</th><th>名称</th></tr>
	<c:forEach var="p" items="${adparticipantList}"><tr><td><c:out value="${p.actorType}" /></td><td><c:out value="${p.actorId}" /></td><td><c:out value="${p.actorName}" /></td></tr></c:forEach>
</table>
<h2>排除对象</h2>
<table border="1" class="nonadparticipants">
	<tr><th>ID</th><th>名称</th></tr>
	<c:forEach var="p" items="${nonAdparticipantList}"><tr><td><c:out value="${p.actorId}" /></td><td><c:out value="${p.actorName}" /></td></tr></c:forEach>
</table>
<c:if test="${not empty activity}"><p>环节: <c:out value="${activity.activityId}" /></p></c:if>
</body>
</html>

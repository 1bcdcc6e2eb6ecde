<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%-- 环节编辑: the activity form (wfactivity) posting to saveWfActivity, its participants, the other activities of the process and the choices. --%>
<c:set var="bean" value="${wfactivity}" />
<html>
<head><title>环节编辑</title></head>
<body>
<h1>环节编辑</h1>
<c:if test="${saveflag == 'success'}"><p class="saveflag">保存成功</p></c:if>
<form method="post" action="<c:url value="/saveWfActivity.do" />">
<input type="hidden" name="todo" value="<c:out value="${empty bean.todo ? 'create' : bean.todo}" />" />
<%@ include file="activity_fields.jspf" %>
<p><input type="submit" value="保存" /></p>
</form>
<%@ include file="participants.jspf" %>
<h2>本流程的环节</h2>
<ul><c:forEach var="a" items="${activities}"><li><a href="<c:url value="/editWfActivity.do"><c:param name="todo" value="update" /><c:param name="processid" value="${a.processid}" /><c:param name="activityid" value="${a.activityid}" /></c:url>"><c:out value="${a.activityname}" /></a>
	<a href="<c:url value="/deleteWfActivity.do"><c:param name="id" value="${a.activityid}" /><c:param name="processid" value="${a.processid}" /></c:url>">删除</a></li></c:forEach></ul>
<p>表达式: <c:forEach var="e" items="${wfexpression}"><c:out value="${e.expressionname}" />; </c:forEach></p>
<p>工作日: <c:forEach var="w" items="${wfworkday}"><c:out value="${w.resourceid}" />=<c:out value="${w.shortname}" />; </c:forEach></p>
<p>业务类型: <c:forEach var="t" items="${apptype}"><c:out value="${t.apptype}" />=<c:out value="${t.appname}" />; </c:forEach></p>
<p>时限月份: <c:forEach var="m" items="${namemonth}"><c:out value="${m.value}" />=<c:out value="${m.key}" />; </c:forEach></p>
<p>时限日: <c:forEach var="m" items="${nameday}"><c:out value="${m.value}" />=<c:out value="${m.key}" />; </c:forEach></p>
<p><a href="<c:url value="/getAllFields.do"><c:param name="businessType" value="${bean.apptype}" /></c:url>">可控字段</a>
<a href="<c:url value="/getEsignFields.do"><c:param name="businessType" value="${bean.apptype}" /></c:url>">签章字段</a>
<a href="<c:url value="/getOperations.do"><c:param name="apptype" value="${bean.apptype}" /></c:url>">操作</a>
<a href="<c:url value="/listProcessAttach.do"><c:param name="processid" value="${bean.processid}" /><c:param name="activityid" value="${bean.activityid}" /></c:url>">附件</a>
<a href="<c:url value="/getReportCfg.do"><c:param name="activeid" value="${bean.activityid}" /></c:url>">上报领导设置</a></p>
<ul><c:forEach var="at" items="${attachList}"><li><c:out value="${at.attachname}" /></li></c:forEach></ul>
</body>
</html>

<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%@ taglib uri="/WEB-INF/tld/gdcn.tld" prefix="gdcn" %>
<%-- The work items of the administration (workitems: rows of [work item, process instance, activity instance]) with the operations on them. --%>
<html>
<head><title>文档列表</title></head>
<body>
<h1>文档列表</h1>
<form method="post" action="<c:url value="/deleteWorkitem.do"><%@ include file="document_conditions.jspf" %></c:url>">
<table border="1">
	<tr><th></th><th>标题</th><th>环节</th><th>处理人</th><th>状态</th><th>流程状态</th><th></th></tr>
	<c:forEach var="row" items="${workitems.pageList}">
	<c:set var="w" value="${row[0]}" /><c:set var="pi" value="${row[1]}" />
	<tr><td><input type="checkbox" name="selectedRow" value="<c:out value="${w.workitemid}" />" /></td>
	<td><a href="<c:url value="/showDocDetail.do"><c:param name="workitemid" value="${w.workitemid}" /><c:param name="appid" value="${w.appid}" /><c:param name="activityid" value="${w.activityid}" /><c:param name="appType" value="${w.apptype}" /><c:param name="processid" value="${pi.processid}" /><c:param name="processinstid" value="${w.processinstanceid}" /><c:param name="activityinstid" value="${w.activityinstanceid}" /></c:url>"><c:out value="${pi.title}" /></a></td>
	<td><c:out value="${w.activityname}" /></td><td><c:out value="${w.ownername}" /></td><td><c:out value="${w.status}" /></td><td><c:out value="${pi.status}" /></td>
	<td><a href="<c:url value="/handleProcessInst.do"><c:param name="oper" value="suspend" /><c:param name="instid" value="${w.processinstanceid}" /><%@ include file="document_conditions.jspf" %></c:url>">挂起</a>
	<a href="<c:url value="/handleProcessInst.do"><c:param name="oper" value="restore" /><c:param name="instid" value="${w.processinstanceid}" /><%@ include file="document_conditions.jspf" %></c:url>">恢复</a>
	<a href="<c:url value="/handleProcessInst.do"><c:param name="oper" value="terminate" /><c:param name="instid" value="${w.processinstanceid}" /><%@ include file="document_conditions.jspf" %></c:url>">终止</a>
	<a href="<c:url value="/withdrawFlw.do"><c:param name="workitemid" value="${w.workitemid}" /><%@ include file="document_conditions.jspf" %></c:url>">回退</a>
	<a href="<c:url value="/deleteWorkflowInfo.do"><c:param name="appid" value="${w.appid}" /><%@ include file="document_conditions.jspf" %></c:url>">删除流程信息</a></td></tr>
	</c:forEach>
</table>
<gdcn:splitPage total="${workitems.totalRecord}" pageParam="intCurrPage" />
<p><input type="submit" value="删除待办" /></p>
</form>
</body>
</html>

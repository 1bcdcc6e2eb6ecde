<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%@ taglib uri="/WEB-INF/tld/gdcn.tld" prefix="gdcn" %>
<%-- The query of an application type (wfQuery, its fields as elements [name, input]) and the rows found (workitemList of WorkitemForm). --%>
<html>
<head><title>查询</title>
<%@ include file="/bpaf/work/show_workitem.jspf" %>
<script type="text/javascript" src="${pageContext.request.contextPath}/bpaf/js/query/query.js"></script>
</head>
<body>
<c:choose>
<c:when test="${empty wfQuery}"><p>请选择已配置查询条件的业务类型。</p></c:when>
<c:otherwise>
<form method="post" action="<c:url value="/loadWfQuery.do" />">
<input type="hidden" name="query" value="true" />
<input type="hidden" name="appType" value="<c:out value="${param.appType}" />" />
<input type="hidden" name="status" value="<c:out value="${param.status}" />" />
<table border="1">
	<tr><td>标题</td><td><input name="wf_title" value="<c:out value="${param.wf_title}" />" /></td></tr>
	<c:forEach var="e" items="${elements}">
	<tr><td><c:out value="${e[0]}" /></td><td>${e[1]}</td></tr>
	</c:forEach>
</table>
<p><input type="submit" value="查询" /></p>
</form>
<c:if test="${param.query == 'true'}">
<table border="1">
	<tr><th>标题</th><th>环节</th><th>发送人</th><th>接收人</th><th>到达时间</th></tr>
	<c:forEach var="row" items="${workitemList}">
	<tr><td><a href="javascript:showWorkitem('<c:out value="${row.urlParam}" />')"><c:out value="${row.title}" /></a></td><td><c:out value="${row.activityName}" /></td><td><c:out value="${row.senderName}" /></td><td><c:out value="${row.ownerName}" /></td><td><c:out value="${row.createDate}" /></td></tr>
	</c:forEach>
</table>
<gdcn:splitPage />
</c:if>
</c:otherwise>
</c:choose>
</body>
</html>

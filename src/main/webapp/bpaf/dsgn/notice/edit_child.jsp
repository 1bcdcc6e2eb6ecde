<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%@ taglib uri="/WEB-INF/tld/gdcn.tld" prefix="gdcn" %>
<%-- A notice of the example module (cusActionForm) and its lines; saved by noticeSave (runFlow=Y binds it to the workflow, submit=Y submits it).
     Opened in the workflow (openSrc: from the start menu or a to-do list) it shows the workflow tags and their scripts. --%>
<c:set var="flow" value="${not empty param.openSrc}" />
<html>
<head><title>Notice</title>
<c:if test="${flow}">
<script type="text/javascript" src="${pageContext.request.contextPath}/bpaf/js/wf/workflow.js"></script>
<script type="text/javascript" src="${pageContext.request.contextPath}/bpaf/js/validator/Validator.js"></script>
<script type="text/javascript" src="${pageContext.request.contextPath}/bpaf/js/toolbar/cb2.js"></script>
</c:if>
</head>
<body>
<c:set var="f" value="${cusActionForm}" />
<h1>Notice <c:out value="${f.title}" /></h1>
<form action="noticeSave.do" method="post">
	<input type="hidden" name="resourceId" value="<c:out value='${f.resourceId}' />" />
	<input type="hidden" name="todo" value="${empty f.resourceId ? 'add' : 'update'}" />
	<c:if test="${flow}"><input type="hidden" name="runFlow" value="Y" /><gdcn:titleView /></c:if>
	<table>
		<tr><td>Title</td><td><input type="text" name="title" value="<c:out value='${f.title}' />" /></td></tr>
		<tr><td>Content</td><td><textarea name="content"><c:out value="${f.content}" /></textarea></td></tr>
		<tr><td>Amount</td><td><input type="text" name="amount" value="<c:out value='${f.amount}' />" /></td></tr>
	</table>
	<table border="1">
		<tr><th>Line</th></tr>
		<c:forEach var="line" items="${f.lines}">
		<tr><td><input type="hidden" name="lineId" value="<c:out value='${line.lineId}' />" /><input type="text" name="lineText" value="<c:out value='${line.text}' />" /></td></tr>
		</c:forEach>
		<tr><td><input type="hidden" name="lineId" value="" /><input type="text" name="lineText" value="" /></td></tr>
	</table>
	<c:choose>
	<c:when test="${flow}">
	<table id="toolBar"><tr>
		<td><input type="submit" value="Save" /></td>
		<td><button type="submit" name="submit" value="Y" onclick="return WFRouteContainer.check()">Submit</button></td>
	</tr></table>
	<gdcn:wfToolBar />
	<gdcn:opinionView />
	<gdcn:routesView />
	<div id="DIV_processTrace"><gdcn:processTraceView divId="DIV_processTrace" /></div>
	</c:when>
	<c:otherwise><input type="submit" value="Save" /></c:otherwise>
	</c:choose>
</form>
<p><a href="noticeList.do">list</a></p>
</body>
</html>

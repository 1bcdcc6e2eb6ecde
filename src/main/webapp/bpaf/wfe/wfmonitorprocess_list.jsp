<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%@ taglib uri="/WEB-INF/tld/gdcn.tld" prefix="gdcn" %>
<%-- The processes of the monitor (wfprocesss, a page of WfProcess). --%>
<html>
<head><title>流程监控</title></head>
<body>
<h1>流程监控</h1>
<form method="get" action="<c:url value="/listWfmonitorProcess.do" />">
系统 <input name="syscode" value="<c:out value="${syscode}" />" />
业务类型 <select name="apptype"><c:forEach var="t" items="${apptypelist}"><option value="<c:out value="${t.apptype}" />" <c:if test="${t.apptype == apptype}">selected</c:if>><c:out value="${t.appname}" /></option></c:forEach></select>
流程名称 <input name="processname" value="<c:out value="${processname}" />" />
<input type="submit" value="查询" />
</form>
<table border="1">
	<tr><th>流程名称</th><th>系统</th><th>业务类型</th><th>状态</th></tr>
	<c:forEach var="p" items="${wfprocesss.pageList}">
	<tr><td><c:out value="${p.processname}" /></td><td><c:out value="${p.systemcode}" /></td><td><c:out value="${p.apptype}" /></td><td><c:out value="${p.status}" /></td></tr>
	</c:forEach>
</table>
<gdcn:splitPage total="${wfprocesss.totalRecord}" pageParam="intCurrPage" />
</body>
</html>

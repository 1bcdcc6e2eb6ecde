<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%@ taglib uri="/WEB-INF/tld/gdcn.tld" prefix="gdcn" %>
<%-- The processes of the graphical designer (wfprocesss, a page of WfProcess). --%>
<html>
<head><title>流程设计</title></head>
<body>
<h1>流程设计</h1>
<form method="get" action="<c:url value="/listWfdefineProcess.do" />">
系统 <input name="syscode" value="<c:out value="${syscode}" />" />
业务类型 <select name="apptype"><c:forEach var="t" items="${apptypelist}"><option value="<c:out value="${t.apptype}" />" <c:if test="${t.apptype == apptype}">selected</c:if>><c:out value="${t.appname}" /></option></c:forEach></select>
流程名称 <input name="processname" value="<c:out value="${processname}" />" />
<input type="submit" value="查询" />
</form>
<table border="1">
	<tr><th>流程名称</th><th>系统</th><th>业务类型</th><th></th></tr>
	<c:forEach var="p" items="${wfprocesss.pageList}">
	<tr><td><a href="<c:url value="/wfDefineProcess.do"><c:param name="processId" value="${p.processid}" /></c:url>"><c:out value="${p.processname}" /></a></td>
	<td><c:out value="${p.systemcode}" /></td><td><c:out value="${p.apptype}" /></td>
	<td><a href="<c:url value="/deleteFlowProcess.do"><c:param name="processid" value="${p.processid}" /></c:url>">删除</a></td></tr>
	</c:forEach>
</table>
<gdcn:splitPage total="${wfprocesss.totalRecord}" pageParam="intCurrPage" />
</body>
</html>

<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%@ taglib uri="/WEB-INF/tld/gdcn.tld" prefix="gdcn" %>
<%-- The processes of the tree-based editor (processList: WfProcess[], apptypeMap: application type names, totalRecord). --%>
<html>
<head><title>流程列表</title></head>
<body>
<h1>流程列表</h1>
<form method="get" action="<c:url value="/listWfProcess.do" />">
系统 <input name="syscode" value="<c:out value="${syscode}" />" />
业务类型 <select name="apptype"><option value=""></option><c:forEach var="t" items="${apptypes}"><option value="<c:out value="${t.apptype}" />" <c:if test="${t.apptype == apptype}">selected</c:if>><c:out value="${t.apptypename}" /></option></c:forEach></select>
流程名称 <input name="processname" value="<c:out value="${processname}" />" />
<input type="submit" value="查询" />
</form>
<p>共 <c:out value="${totalRecord}" /> 条</p>
<table border="1">
	<tr><th>流程名称</th><th>系统</th><th>业务类型</th><th>状态</th></tr>
	<c:forEach var="p" items="${processList}">
	<tr><td><a href="<c:url value="/wfeProcessTree.do"><c:param name="processid" value="${p.processid}" /></c:url>"><c:out value="${p.processname}" /></a></td>
	<td><c:out value="${p.systemcode}" /></td><td><c:out value="${apptypeMap[p.apptype]}" /></td><td><c:out value="${p.status}" /></td></tr>
	</c:forEach>
</table>
<gdcn:splitPage />
</body>
</html>

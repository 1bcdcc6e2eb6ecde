<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%@ taglib uri="/WEB-INF/tld/gdcn.tld" prefix="gdcn" %>
<%-- The processes for the read settings (wfprocesss: WfProcess rows, or [process, application type name] rows). --%>
<html>
<head><title>流程阅读权限</title></head>
<body>
<h1>流程阅读权限</h1>
<table border="1">
	<tr><th>流程名称</th><th>系统</th><th>业务类型</th></tr>
	<c:forEach var="row" items="${wfprocesss.pageList}">
	<% Object row = pageContext.getAttribute("row"); pageContext.setAttribute("p", row instanceof java.util.List ? ((java.util.List) row).get(0) : row); %>
	<tr><td><a href="<c:url value="/editReadWfProcess.do"><c:param name="todo" value="update" /><c:param name="processid" value="${p.processid}" /></c:url>"><c:out value="${p.processname}" /></a></td>
	<td><c:out value="${p.systemcode}" /></td><td><c:out value="${p.apptype}" /></td></tr>
	</c:forEach>
</table>
<gdcn:splitPage total="${wfprocesss.totalRecord}" pageParam="intCurrPage" />
</body>
</html>

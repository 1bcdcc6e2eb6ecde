<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%@ taglib uri="/WEB-INF/tld/gdcn.tld" prefix="gdcn" %>
<%-- The work calendars (wfworkdays, a page of WfWorkday); the checked ones can be deleted. --%>
<html>
<head><title>工作日历</title></head>
<body>
<h1>工作日历</h1>
<p><a href="<c:url value="/editWfWorkday.do?todo=create" />">新建</a></p>
<form method="post" action="<c:url value="/deleteWfWorkday.do" />">
<table border="1">
	<tr><th></th><th>名称</th><th>工作时间</th><th>工作日</th><th>另行工作日</th><th>节假日</th></tr>
	<c:forEach var="w" items="${wfworkdays.pageList}">
	<tr><td><input type="checkbox" name="idArray" value="<c:out value="${w.resourceid}" />" /></td>
	<td><a href="<c:url value="/editWfWorkday.do"><c:param name="todo" value="update" /><c:param name="resourceid" value="${w.resourceid}" /></c:url>"><c:out value="${w.shortname}" /></a></td>
	<td><c:out value="${w.worktime}" /></td><td><c:out value="${w.workday}" /></td><td><c:out value="${w.otherworkday}" /></td><td><c:out value="${w.holiday}" /></td></tr>
	</c:forEach>
</table>
<gdcn:splitPage total="${wfworkdays.totalRecord}" pageParam="intCurrPage" />
<p><input type="submit" value="删除" /></p>
</form>
</body>
</html>

<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%@ taglib uri="/WEB-INF/tld/gdcn.tld" prefix="gdcn" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/fmt" prefix="fmt" %>
<fmt:setLocale value="zh_CN" />
<%-- Overdue work items (workitemlist: work item, process instance, activity instance) pending (DB), done (YB) or
     both (ALL), by time, owners (orgid of orgtype), process and activity; the systems (systemlist), their processes
     (processlist) and a process's activities (actlist) to choose from; the Excel export takes the same conditions. --%>
<html>
<head><title>Overdue monitor</title></head>
<body>
<h1>Overdue monitor</h1>
<form action="listMonitor.do" method="get">
	Items <select name="dtype"><c:forEach var="t" items="DB,YB,ALL"><option <c:if test="${t == dtype}">selected="selected"</c:if>>${t}</option></c:forEach></select>
	System <select name="systemcode"><option value=""></option><c:forEach var="s" items="${systemlist}"><option value="<c:out value='${s.syscode}' />" <c:if test="${s.syscode == syscode}">selected="selected"</c:if>><c:out value="${s.sysname}" /></option></c:forEach></select>
	Process <select name="processid"><option value=""></option><c:forEach var="p" items="${processlist}"><option value="<c:out value='${p.processid}' />" <c:if test="${p.processid == processid}">selected="selected"</c:if>><c:out value="${p.processname}" /></option></c:forEach></select>
	Activity <select name="activityid"><option value=""></option><c:forEach var="a" items="${actlist}"><option value="<c:out value='${a.activityid}' />" <c:if test="${a.activityid == activityid}">selected="selected"</c:if>><c:out value="${a.activityname}" /></option></c:forEach></select>
	Owners <input type="text" name="orgid" value="<c:out value='${orgid}' />" /> of type <input type="text" name="orgtype" value="<c:out value='${orgtype}' />" />
	From <input type="text" name="fromtime" value="<c:out value='${fromtime}' />" /> to <input type="text" name="endtime" value="<c:out value='${endtime}' />" />
	<input type="submit" value="Search" />
</form>
<p>Total: <span id="total"><c:out value="${totalRecord}" /></span></p>
<table border="1">
	<tr><th>Title</th><th>Process</th><th>Activity</th><th>Owner</th><th>Due</th><th>Done</th><th>Overdue (s)</th></tr>
	<c:forEach var="r" items="${workitemlist}">
	<tr class="item"><td><c:out value="${r[1].title}" /></td><td><c:out value="${r[1].processname}" /></td><td><c:out value="${r[2].activityname}" /></td><td><c:out value="${r[0].ownername}" /></td><td><fmt:formatDate value="${r[2].overtime.time}" pattern="yyyy-MM-dd HH:mm:ss" /></td><td><fmt:formatDate value="${r[0].completedate.time}" pattern="yyyy-MM-dd HH:mm:ss" /></td><td><c:out value="${r[2].overlen}" /></td></tr>
	</c:forEach>
</table>
<gdcn:splitPage />
</body>
</html>

<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%@ taglib uri="/WEB-INF/tld/gdcn.tld" prefix="gdcn" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/fmt" prefix="fmt" %>
<fmt:setLocale value="zh_CN" />
<%-- Operation logs (logList, newest first) by system, module, department, extension, type, user and time; the
     Excel export takes the same conditions. --%>
<html>
<head><title>Operation logs</title></head>
<body>
<h1>Operation logs</h1>
<form action="listDologs.do" method="get">
	System <input type="text" name="syscode" value="<c:out value='${param.syscode}' />" />
	Module <input type="text" name="modulename" value="<c:out value='${param.modulename}' />" />
	Department <input type="text" name="deptid" value="<c:out value='${param.deptid}' />" />
	Extension <input type="text" name="extinfo" value="<c:out value='${param.extinfo}' />" />
	Type <input type="text" name="logtype" value="<c:out value='${param.logtype}' />" />
	User name <input type="text" name="username" value="<c:out value='${param.username}' />" />
	User <input type="text" name="userid" value="<c:out value='${param.userid}' />" />
	From <input type="text" name="startTime" value="<c:out value='${param.startTime}' />" />
	To <input type="text" name="endTime" value="<c:out value='${param.endTime}' />" />
	<input type="submit" value="Search" />
</form>
<p>Total: <span id="total"><c:out value="${totalRecord}" /></span> <a href="exportDologs.do?<c:out value='${pageContext.request.queryString}' />">export</a></p>
<table border="1">
	<tr><th>Logon</th><th>Name</th><th>Department</th><th>Time</th><th>IP</th><th>Type</th><th>Module</th><th>Operation</th><th>Extension</th></tr>
	<c:forEach var="l" items="${logList}">
	<tr class="log"><td><c:out value="${l.logonid}" /></td><td><c:out value="${l.username}" /></td><td><c:out value="${l.deptname}" /></td><td><fmt:formatDate value="${l.createdate.time}" pattern="yyyy-MM-dd HH:mm:ss" /></td><td><c:out value="${l.ipaddr}" /></td><td><c:out value="${l.logtype}" /></td><td><c:out value="${l.doctitle}" /></td><td><c:out value="${l.operate}" /></td><td><c:out value="${l.extinfo}" /></td></tr>
	</c:forEach>
</table>
<gdcn:splitPage />
</body>
</html>

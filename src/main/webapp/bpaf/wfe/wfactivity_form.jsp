<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%-- The designer's 环节属性 dialog: work calendars (wfworkday) and the time limit choices (namemonth, nameday). --%>
<html>
<head><title>环节属性</title></head>
<body>
<h1>环节属性</h1>
<p>工作日 <select name="workdayid"><c:forEach var="w" items="${wfworkday}"><option value="<c:out value="${w.resourceid}" />"><c:out value="${w.shortname}" /></option></c:forEach></select></p>
<p>时限 <select name="timelimit_namemonth"><c:forEach var="m" items="${namemonth}"><option value="<c:out value="${m.value}" />"><c:out value="${m.key}" /></option></c:forEach></select>
<select name="timelimit_nameday"><c:forEach var="d" items="${nameday}"><option value="<c:out value="${d.value}" />"><c:out value="${d.key}" /></option></c:forEach></select></p>
</body>
</html>

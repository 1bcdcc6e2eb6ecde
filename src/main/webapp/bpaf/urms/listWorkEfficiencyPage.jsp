<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%-- Work efficiency by person: the systems the user edits (systemlist); the grid's rows come from
     queryWorkEfficiencyData, a person's instances from queryParticularData, the Excel file from
     exportWorkEfficiencyData. --%>
<html>
<head><title>Work efficiency</title></head>
<body>
<h1>Work efficiency</h1>
<ul><c:forEach var="s" items="${systemlist}"><li class="system"><c:out value="${s.syscode}" />: <c:out value="${s.sysname}" /></li></c:forEach></ul>
<form action="queryWorkEfficiencyData.do" method="get">
	Process <input type="text" name="processid" /> Activity <input type="text" name="activityid" />
	Owners <input type="text" name="orgid" /> of type <input type="text" name="orgtype" />
	Created from <input type="text" name="createfromtime" /> to <input type="text" name="createendtime" />
	Done from <input type="text" name="execfromtime" /> to <input type="text" name="execendtime" />
	<input type="hidden" name="start" value="0" /> <input type="hidden" name="limit" value="20" />
	<input type="submit" value="Rows" />
</form>
</body>
</html>

<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%-- Efficiency analysis of a process: the systems the user edits (systemlist); the grid's columns come from
     queryEffAnalysisHead, its rows from queryEffAnalysisData, the averages from getEffAnalysisDataStatistics, the
     Excel file from exportEffAnalysisData (all with processid, fromtime, endtime, doctitle, activityid, orgid, orgtype). --%>
<html>
<head><title>Efficiency analysis</title></head>
<body>
<h1>Efficiency analysis</h1>
<ul><c:forEach var="s" items="${systemlist}"><li class="system"><c:out value="${s.syscode}" />: <c:out value="${s.sysname}" /></li></c:forEach></ul>
<form action="queryEffAnalysisData.do" method="get">
	Process <input type="text" name="processid" /> Title <input type="text" name="doctitle" />
	From <input type="text" name="fromtime" /> to <input type="text" name="endtime" />
	<input type="hidden" name="start" value="0" /> <input type="hidden" name="limit" value="20" />
	<input type="submit" value="Rows" />
</form>
</body>
</html>

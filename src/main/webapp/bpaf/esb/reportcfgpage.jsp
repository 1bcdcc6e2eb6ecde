<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%-- The report-to-leader settings of an activity (reportCfgForm: report and its three leaders; reportUserNames), saved as JSON through modReportCfg. --%>
<html>
<head><title>上报配置</title></head>
<body>
<h1>上报配置 <c:out value="${activeid}" /></h1>
<p>上报方式: <c:out value="${reportCfgForm.report.reportmode}" /> 状态: <c:out value="${reportCfgForm.report.status}" /></p>
<table border="1">
	<tr><th>领导</th><th>本级领导</th><th>组织层级</th><th>预警时间</th><th>上报次数</th><th>停止时间</th><th>人员</th></tr>
	<c:forEach var="l" items="${reportCfgForm.leaders}" varStatus="s">
	<tr><td><c:out value="${l.leaderid}" /></td><td><c:out value="${l.isownleader}" /></td><td><c:out value="${l.orglevel}" /></td>
	<td><c:out value="${l.leaderalarmtime}" /></td><td><c:out value="${l.reportnum}" /></td><td><c:out value="${l.stoptime}" /></td><td><c:out value="${reportUserNames[s.index]}" /></td></tr>
	</c:forEach>
</table>
<form method="post" action="<c:url value="/modReportCfg.do" />">
<p><textarea name="reportCfgJsonStr" rows="6" cols="100"></textarea> <input type="submit" value="保存" /></p>
</form>
</body>
</html>

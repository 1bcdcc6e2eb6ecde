<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%-- A report (ReportInfoForm) in directory directoryCode, whose files are under /WEB-INF/reports/reportDirecory:
     the compiled file NAME.jasper is given as file name NAME (the main report). --%>
<c:set var="r" value="${ReportInfoForm}" />
<html>
<head><title>Report</title></head>
<body>
<h1>Report <c:out value="${r.reportName}" /></h1>
<form action="<c:choose><c:when test="${editFlag == 'add'}">saveReportInfo.do</c:when><c:otherwise>editReportInfo.do</c:otherwise></c:choose>" method="post">
	<input type="hidden" name="resourceId" value="<c:out value='${r.resourceId}' />" />
	<input type="hidden" name="directoryCode" value="<c:out value='${directoryCode}' />" />
	<input type="hidden" name="reportDirecory" value="<c:out value='${reportDirecory}' />" />
	<table>
		<tr><td>Name</td><td><input name="reportName" value="<c:out value='${r.reportName}' />" /></td></tr>
		<tr><td>Data source id</td><td><input name="reportDataSourceCode" value="<c:out value='${r.reportDataSourceCode}' />" /></td></tr>
		<tr><td>Data source name</td><td><input name="dataSourceName" value="<c:out value='${r.dataSourceName}' />" /></td></tr>
		<tr><td>Memo</td><td><input name="memo" value="<c:out value='${r.memo}' />" /></td></tr>
		<c:forEach items="${attachList}" var="a">
		<tr><td>Report file (directory <c:out value="${reportDirecory}" />)</td><td>
			name <input name="fileName" value="<c:out value='${a.fileName}' />" /> path <input name="filePath" value="<c:out value='${a.filePath}' />" />
			size <input name="fileSize" value="<c:out value='${a.fileSize}' />" /> by <input name="uploadUser" value="<c:out value='${a.uploadUser}' />" />
			type <input name="fileExt" value="<c:out value='${a.extendName}' />" /></td></tr>
		</c:forEach>
		<c:if test="${empty attachList}">
		<tr><td>Report file (directory <c:out value="${reportDirecory}" />)</td><td>
			name <input name="fileName" /> path <input name="filePath" /> size <input name="fileSize" value="0" />
			by <input name="uploadUser" /> type <input name="fileExt" value="jasper" /></td></tr>
		</c:if>
	</table>
	<input type="submit" value="Save" />
</form>
<c:if test="${editFlag == 'edit'}">
<p id="resourceId"><c:out value="${r.resourceId}" /></p>
<p>Report file: <span id="reporturl"><c:out value="${r.reporturl}" /></span></p>
<ul><c:forEach items="${attachList}" var="a"><li><c:out value="${a.fileName}" /> (<c:out value="${a.reportType}" />, <c:out value="${a.filePath}" />)</li></c:forEach></ul>
<p><a href="<c:out value='${pageContext.request.contextPath}${r.reportShowUrl}' />">Show</a></p>
</c:if>
</body>
</html>

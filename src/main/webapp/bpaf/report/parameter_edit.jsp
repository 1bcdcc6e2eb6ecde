<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%-- A report parameter (ReportParameterForm) and its key/value choices (list): new (editFlag add, for the
     report reportinfoId) or saved (editFlag edit). --%>
<c:set var="p" value="${ReportParameterForm}" />
<html>
<head><title>Report parameter</title></head>
<body>
<h1>Report parameter <c:out value="${p.parameter}" /></h1>
<form action="<c:choose><c:when test="${editFlag == 'add'}">addParameter.do</c:when><c:otherwise>updateParameter.do</c:otherwise></c:choose>" method="post">
	<input type="hidden" name="resourceId" value="<c:out value='${p.resourceId}' />" />
	<input type="hidden" name="reportinfoId" value="<c:out value='${reportinfoId}' />" />
	<table>
		<tr><td>Parameter</td><td><input name="parameter" value="<c:out value='${p.parameter}' />" /></td></tr>
		<tr><td>Label</td><td><input name="showView" value="<c:out value='${p.showView}' />" /></td></tr>
		<tr><td>Type</td><td><input name="parameterType" value="<c:out value='${p.parameterType}' />" /></td></tr>
		<tr><td>Control (input, date, selectBox, checkBox)</td><td><input name="controlType" value="<c:out value='${p.controlType}' />" /></td></tr>
		<tr><td>Order</td><td><input name="orders" value="<c:out value='${p.orders}' />" /></td></tr>
		<tr><td>Hidden / inner / may be empty / blank (Y or N)</td><td><input name="isHide" size="2" value="<c:out value='${p.isHide}' />" />
			<input name="isInner" size="2" value="<c:out value='${p.isInner}' />" /> <input name="isNulls" size="2" value="<c:out value='${p.isNulls}' />" />
			<input name="isBlank" size="2" value="<c:out value='${p.isBlank}' />" /></td></tr>
		<tr><td>Choices from SQL (Y or N)</td><td><input name="isSql" size="2" value="<c:out value='${p.isSql}' />" /></td></tr>
		<tr><td>SQL, key column, value column</td><td><input name="sqlString" size="60" value="<c:out value='${p.sqlString}' />" />
			<input name="sqlKeyColumn" value="<c:out value='${p.sqlKeyColumn}' />" /> <input name="sqlValueColumn" value="<c:out value='${p.sqlValueColumn}' />" /></td></tr>
		<tr><td>Default (Y or N), value</td><td><input name="defaultType" size="2" value="<c:out value='${p.defaultType}' />" /> <input name="defaultValue" value="<c:out value='${p.defaultValue}' />" /></td></tr>
		<tr><td>Memo</td><td><input name="memo" value="<c:out value='${p.memo}' />" /></td></tr>
		<c:forEach items="${list}" var="d">
		<tr><td>Choice</td><td><input name="keys" value="<c:out value='${d.keys}' />" /> <input name="values" value="<c:out value='${d.valuess}' />" /></td></tr>
		</c:forEach>
		<tr><td>New choice (key, text)</td><td><input name="keys" /> <input name="values" /></td></tr>
	</table>
	<input type="submit" value="Save" />
</form>
<c:if test="${editFlag == 'edit'}"><p id="resourceId"><c:out value="${p.resourceId}" /></p>
<p><a href="delParameter.do?resourceId=<c:out value='${p.resourceId}' />">Delete</a></p></c:if>
</body>
</html>

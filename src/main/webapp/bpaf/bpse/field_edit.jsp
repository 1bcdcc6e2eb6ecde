<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/fmt" prefix="fmt" %>
<%-- A search column (FieldForm): what is indexed (data source, tables, relations, the fields that give
     the entry's id, title, summary, content, date and owner), when (the time fields; isTming Hour or
     Minite for a frequency) and the hooks on the application's own saves. todo: add or update. --%>
<c:set var="f" value="${FieldForm}" />
<html>
<head><title>Search column</title></head>
<body>
<h1>Search column <c:out value="${f.menuname}" /></h1>
<c:if test="${not empty message}"><p id="message"><c:out value="${message}" /></p></c:if>
<form action="fieldSaveField.do" method="post">
	<input type="hidden" name="todo" value="<c:out value='${todo}' />" />
	<input type="hidden" name="resourceId" value="<c:out value='${f.resourceId}' />" />
	<table>
		<tr><td>dataSourceCode</td><td><input name="dataSourceCode" value="<c:out value='${f.dataSourceCode}' />" /></td></tr>
		<tr><td>dataSourceName</td><td><input name="dataSourceName" value="<c:out value='${f.dataSourceName}' />" /></td></tr>
		<tr><td>syscode</td><td><input name="syscode" value="<c:out value='${f.syscode}' />" /></td></tr>
		<tr><td>menucode</td><td><input name="menucode" value="<c:out value='${f.menucode}' />" /></td></tr>
		<tr><td>menuname</td><td><input name="menuname" value="<c:out value='${f.menuname}' />" /></td></tr>
		<tr><td>url</td><td><input name="url" value="<c:out value='${f.url}' />" /></td></tr>
		<tr><td>isSecret</td><td><select name="isSecret"><option>false</option><option <c:if test="${f.isSecret == 'true'}">selected</c:if>>true</option></select></td></tr>
		<tr><td>dataType</td><td><input name="dataType" value="<c:out value='${f.dataType}' />" /></td></tr>
		<tr><td>quertZString</td><td><input name="quertZString" value="<c:out value='${f.quertZString}' />" /></td></tr>
		<tr><td>status</td><td><input name="status" value="<c:out value='${f.status}' />" /></td></tr>
		<tr><td>authcode</td><td><input name="authcode" value="<c:out value='${f.authcode}' />" /></td></tr>
		<tr><td>dataTables</td><td><input name="dataTables" value="<c:out value='${f.dataTables}' />" /></td></tr>
		<tr><td>dataShowRelation</td><td><input name="dataShowRelation" value="<c:out value='${f.dataShowRelation}' />" /></td></tr>
		<tr><td>dataRelation</td><td><input name="dataRelation" value="<c:out value='${f.dataRelation}' />" /></td></tr>
		<tr><td>resourceidFieldName</td><td><input name="resourceidFieldName" value="<c:out value='${f.resourceidFieldName}' />" /></td></tr>
		<tr><td>indexTitleFieldName</td><td><input name="indexTitleFieldName" value="<c:out value='${f.indexTitleFieldName}' />" /></td></tr>
		<tr><td>shortExplainFieldName</td><td><input name="shortExplainFieldName" value="<c:out value='${f.shortExplainFieldName}' />" /></td></tr>
		<tr><td>indexContentFieldName</td><td><input name="indexContentFieldName" value="<c:out value='${f.indexContentFieldName}' />" /></td></tr>
		<tr><td>lastmodifyDateFieldName</td><td><input name="lastmodifyDateFieldName" value="<c:out value='${f.lastmodifyDateFieldName}' />" /></td></tr>
		<tr><td>creatorFieldName</td><td><input name="creatorFieldName" value="<c:out value='${f.creatorFieldName}' />" /></td></tr>
		<tr><td>creatorCodeFieldName</td><td><input name="creatorCodeFieldName" value="<c:out value='${f.creatorCodeFieldName}' />" /></td></tr>
		<tr><td>isPutOut</td><td><input name="isPutOut" value="<c:out value='${f.isPutOut}' />" /></td></tr>
		<tr><td>otherName</td><td><input name="otherName" value="<c:out value='${f.otherName}' />" /></td></tr>
		<tr><td>filterSql</td><td><input name="filterSql" value="<c:out value='${f.filterSql}' />" /></td></tr>
		<tr><td>beginYear</td><td><input name="beginYear" value="<c:out value='${f.beginYear}' />" /></td></tr>
		<tr><td>endYear</td><td><input name="endYear" value="<c:out value='${f.endYear}' />" /></td></tr>
		<tr><td>yearIsIgnore</td><td><input name="yearIsIgnore" value="<c:out value='${f.yearIsIgnore}' />" /></td></tr>
		<tr><td>beginMonth</td><td><input name="beginMonth" value="<c:out value='${f.beginMonth}' />" /></td></tr>
		<tr><td>endMonth</td><td><input name="endMonth" value="<c:out value='${f.endMonth}' />" /></td></tr>
		<tr><td>monthIsIgnore</td><td><input name="monthIsIgnore" value="<c:out value='${f.monthIsIgnore}' />" /></td></tr>
		<tr><td>beginWeek</td><td><input name="beginWeek" value="<c:out value='${f.beginWeek}' />" /></td></tr>
		<tr><td>endWeek</td><td><input name="endWeek" value="<c:out value='${f.endWeek}' />" /></td></tr>
		<tr><td>weekIsIgnore</td><td><input name="weekIsIgnore" value="<c:out value='${f.weekIsIgnore}' />" /></td></tr>
		<tr><td>beginDay</td><td><input name="beginDay" value="<c:out value='${f.beginDay}' />" /></td></tr>
		<tr><td>endDay</td><td><input name="endDay" value="<c:out value='${f.endDay}' />" /></td></tr>
		<tr><td>dayIsIgnore</td><td><input name="dayIsIgnore" value="<c:out value='${f.dayIsIgnore}' />" /></td></tr>
		<tr><td>beginHour</td><td><input name="beginHour" value="<c:out value='${f.beginHour}' />" /></td></tr>
		<tr><td>endHour</td><td><input name="endHour" value="<c:out value='${f.endHour}' />" /></td></tr>
		<tr><td>hourIsIgnore</td><td><input name="hourIsIgnore" value="<c:out value='${f.hourIsIgnore}' />" /></td></tr>
		<tr><td>hourFrequency</td><td><input name="hourFrequency" value="<c:out value='${f.hourFrequency}' />" /></td></tr>
		<tr><td>hourIsTming</td><td><input name="hourIsTming" value="<c:out value='${f.hourIsTming}' />" /></td></tr>
		<tr><td>beginMinute</td><td><input name="beginMinute" value="<c:out value='${f.beginMinute}' />" /></td></tr>
		<tr><td>endMinute</td><td><input name="endMinute" value="<c:out value='${f.endMinute}' />" /></td></tr>
		<tr><td>minuteIsIgnore</td><td><input name="minuteIsIgnore" value="<c:out value='${f.minuteIsIgnore}' />" /></td></tr>
		<tr><td>minuteFrequency</td><td><input name="minuteFrequency" value="<c:out value='${f.minuteFrequency}' />" /></td></tr>
		<tr><td>minuteIsTming</td><td><input name="minuteIsTming" value="<c:out value='${f.minuteIsTming}' />" /></td></tr>
		<tr><td>beginSecond</td><td><input name="beginSecond" value="<c:out value='${f.beginSecond}' />" /></td></tr>
		<tr><td>endSecond</td><td><input name="endSecond" value="<c:out value='${f.endSecond}' />" /></td></tr>
		<tr><td>secondIsIgnore</td><td><input name="secondIsIgnore" value="<c:out value='${f.secondIsIgnore}' />" /></td></tr>
		<tr><td>beginDate (yyyy-MM-dd HH:mm)</td><td><input name="beginDate" value="<fmt:formatDate value='${f.beginDate}' pattern='yyyy-MM-dd HH:mm' />" /></td></tr>
		<tr><td>endDate (yyyy-MM-dd HH:mm)</td><td><input name="endDate" value="<fmt:formatDate value='${f.endDate}' pattern='yyyy-MM-dd HH:mm' />" /></td></tr>
		<tr><td>updateMethod</td><td><input name="updateMethod" value="<c:out value='${f.updateMethod}' />" /></td></tr>
		<tr><td>appType</td><td><input name="appType" value="<c:out value='${f.appType}' />" /></td></tr>
		<tr><td>updateType</td><td><input name="updateType" value="<c:out value='${f.updateType}' />" /></td></tr>
		<tr><td>addDo</td><td><input name="addDo" value="<c:out value='${f.addDo}' />" /></td></tr>
		<tr><td>updateDo</td><td><input name="updateDo" value="<c:out value='${f.updateDo}' />" /></td></tr>
		<tr><td>deleteDo</td><td><input name="deleteDo" value="<c:out value='${f.deleteDo}' />" /></td></tr>
		<tr><td>addDoParameter</td><td><input name="addDoParameter" value="<c:out value='${f.addDoParameter}' />" /></td></tr>
		<tr><td>updateDoParameter</td><td><input name="updateDoParameter" value="<c:out value='${f.updateDoParameter}' />" /></td></tr>
		<tr><td>deleteDoParameter</td><td><input name="deleteDoParameter" value="<c:out value='${f.deleteDoParameter}' />" /></td></tr>
		<tr><td>addSubmitDo</td><td><input name="addSubmitDo" value="<c:out value='${f.addSubmitDo}' />" /></td></tr>
		<tr><td>updateSubmitDo</td><td><input name="updateSubmitDo" value="<c:out value='${f.updateSubmitDo}' />" /></td></tr>
		<tr><td>addSubmitDoParameter</td><td><input name="addSubmitDoParameter" value="<c:out value='${f.addSubmitDoParameter}' />" /></td></tr>
		<tr><td>updateSubmitDoParameter</td><td><input name="updateSubmitDoParameter" value="<c:out value='${f.updateSubmitDoParameter}' />" /></td></tr>
		<tr><td>deletekey</td><td><input name="deletekey" value="<c:out value='${f.deletekey}' />" /></td></tr>
		<tr><td>addAttributeKey</td><td><input name="addAttributeKey" value="<c:out value='${f.addAttributeKey}' />" /></td></tr>
		<tr><td>addAttributeType</td><td><input name="addAttributeType" value="<c:out value='${f.addAttributeType}' />" /></td></tr>
		<tr><td>isTming (Hour, Minite)</td><td><input name="isTming" /></td></tr>
		<tr><td>flag (createIndex: save and build the index)</td><td><input name="flag" /></td></tr>
	</table>
	<input type="submit" value="Save" />
</form>
<c:if test="${todo == 'update'}">
<p id="resourceId"><c:out value="${f.resourceId}" /></p>
<p><a href="commitFieldToBpse.do?resourceId=<c:out value='${f.resourceId}' />">Build the index</a>
 | <a href="initEditFormParameter.do?resourceId=<c:out value='${f.resourceId}' />">Form parameters</a>
 | <a href="initShowDataTable.do?dataSourceCode=<c:out value='${f.dataSourceCode}' />&amp;dataTables=<c:out value='${f.dataTables}' />">Tables</a>
 | <a href="initShowDataRelation.do?dataSourceCode=<c:out value='${f.dataSourceCode}' />&amp;dataTables=<c:out value='${f.dataTables}' />&amp;dataRelation=<c:out value='${f.dataRelation}' />">Relations</a>
 | <a href="deleteFieldToBpse.do?resourceIds=<c:out value='${f.resourceId}' />">Delete</a></p>
</c:if>
</body>
</html>

<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%-- A saved filter (customFilterForm) and its conditions; saved by saveCustomFilter. --%>
<html>
<head><title>Filter</title></head>
<body>
<c:set var="f" value="${customFilterForm}" />
<h1>Filter <c:out value="${f.filterName}" /> of <c:out value="${f.filterCode}" /></h1>
<form action="saveCustomFilter.do" method="post">
	<input type="hidden" name="resourceId" value="<c:out value='${f.resourceId}' />" />
	<input type="hidden" name="userId" value="<c:out value='${f.userId}' />" />
	<table>
		<tr><td>Name</td><td><input type="text" name="filterName" value="<c:out value='${f.filterName}' />" /></td></tr>
		<tr><td>Filter code</td><td><input type="text" name="filterCode" value="<c:out value='${f.filterCode}' />" /></td></tr>
		<tr><td>Table code</td><td><input type="text" name="tableCode" value="<c:out value='${f.tableCode}' />" /></td></tr>
		<tr><td>Type</td><td><select name="filterType">
			<option value="0" ${f.filterType == '0' ? 'selected="selected"' : ''}>normal</option>
			<option value="1" ${f.filterType == '1' ? 'selected="selected"' : ''}>hidden</option>
			<option value="2" ${f.filterType == '2' ? 'selected="selected"' : ''}>default</option>
			<c:if test="${_ct_admin}"><option value="3" ${f.filterType == '3' ? 'selected="selected"' : ''}>public</option></c:if>
		</select></td></tr>
		<tr><td>Combining</td><td><select name="combiningCriteria">
			<option value="AND" ${f.combiningCriteria == 'AND' ? 'selected="selected"' : ''}>AND</option>
			<option value="OR" ${f.combiningCriteria == 'OR' ? 'selected="selected"' : ''}>OR</option>
		</select></td></tr>
		<tr><td>Order</td><td><input type="text" name="listOrder" value="<c:out value='${f.listOrder}' />" /></td></tr>
		<tr><td>Remark</td><td><input type="text" name="remark" value="<c:out value='${f.remark}' />" /></td></tr>
	</table>
	<h2>Conditions</h2>
	<table border="1">
		<tr><th>Id</th><th>Name</th><th>Code</th><th>Data type</th><th>Format</th><th>Criteria</th><th>Value 1</th><th>Value 2</th><th>JS function</th><th>Extra fields</th>
			<th>Order</th><th>Dictionary</th><th>Filter mode</th><th>Remark</th></tr>
		<c:forEach items="${f.customFilterPropertys}" var="p">
		<tr>
			<td><input type="hidden" name="childresourceid" value="<c:out value='${p.resourceId}' />" /><c:out value="${p.resourceId}" /></td>
			<td><input type="text" name="propertyName" value="<c:out value='${p.propertyName}' />" /></td>
			<td><input type="text" name="propertyCode" value="<c:out value='${p.propertyCode}' />" /></td>
			<td><input type="text" name="propertyDataType" value="<c:out value='${p.propertyDataType}' />" /></td>
			<td><input type="text" name="dataTypeExpression" value="<c:out value='${p.dataTypeExpression}' />" /></td>
			<td><input type="text" name="filterCriteria" value="<c:out value='${p.filterCriteria}' />" /></td>
			<td><input type="text" name="propertyValue1" value="<c:out value='${p.propertyValue1}' />" /></td>
			<td><input type="text" name="propertyValue2" value="<c:out value='${p.propertyValue2}' />" /></td>
			<td><input type="text" name="jsFunction" value="<c:out value='${p.jsFunction}' />" /></td>
			<td><input type="text" name="extFields" value="<c:out value='${p.extFields}' />" /></td>
			<td><input type="text" name="showOrder" value="<c:out value='${p.showOrder}' />" /></td>
			<td><input type="text" name="dictCode" value="<c:out value='${p.dictCode}' />" /></td>
			<td><input type="text" name="filterProcessingMode" value="<c:out value='${p.filterProcessingMode}' />" /></td>
			<td><input type="text" name="childRemark" value="<c:out value='${p.remark}' />" /></td>
		</tr>
		</c:forEach>
		<c:if test="${not empty param.newRows}">
		<c:forEach begin="1" end="${param.newRows}">
		<tr>
			<td><input type="hidden" name="childresourceid" value="" /></td>
			<td><input type="text" name="propertyName" /></td><td><input type="text" name="propertyCode" /></td><td><input type="text" name="propertyDataType" value="string" /></td>
			<td><input type="text" name="dataTypeExpression" /></td><td><input type="text" name="filterCriteria" value="like" /></td><td><input type="text" name="propertyValue1" /></td>
			<td><input type="text" name="propertyValue2" /></td><td><input type="text" name="jsFunction" /></td><td><input type="text" name="extFields" /></td>
			<td><input type="text" name="showOrder" /></td><td><input type="text" name="dictCode" /></td><td><input type="text" name="filterProcessingMode" value="0" /></td>
			<td><input type="text" name="childRemark" /></td>
		</tr>
		</c:forEach>
		</c:if>
	</table>
	<p>Criteria: equal, like (string); span, after, before, dateequal (date); numberspan, numberequal, larger, less (number); _DICT_MultiSelect.</p>
	<p>Remove conditions (ids, comma separated; leave their rows out): <input type="text" name="deleteIds" /></p>
	<input type="submit" value="Save" />
	<a href="editCustomFilter.do?resourceId=<c:out value='${f.resourceId}' />&amp;filterCode=<c:out value='${f.filterCode}' />&amp;tableCode=<c:out value='${f.tableCode}' />&amp;newRows=1">Add a condition row</a>
	<a href="listCustomTableColumnByPage.do?tableCode=<c:out value='${f.tableCode}' />&amp;supportType=only_filter">Filter columns of the table</a>
</form>
<p><a href="listCustomFilterByPage.do?filterCode=<c:out value='${f.filterCode}' />&amp;tableCode=<c:out value='${f.tableCode}' />">Back to the filters</a></p>
</body>
</html>

<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/functions" prefix="fn" %>
<%-- A list view (customTableViewForm) and its columns; saved by saveCustomTableView. --%>
<html>
<head><title>View</title></head>
<body>
<c:set var="f" value="${customTableViewForm}" />
<h1>View <c:out value="${f.viewName}" /> of <c:out value="${f.viewCode}" /></h1>
<form action="saveCustomTableView.do" method="post">
	<input type="hidden" name="resourceId" value="<c:out value='${f.resourceId}' />" />
	<input type="hidden" name="userId" value="<c:out value='${f.userId}' />" />
	<table>
		<tr><td>Name</td><td><input type="text" name="viewName" value="<c:out value='${f.viewName}' />" /></td></tr>
		<tr><td>View code</td><td><input type="text" name="viewCode" value="<c:out value='${f.viewCode}' />" /></td></tr>
		<tr><td>Table code</td><td><input type="text" name="tableCode" value="<c:out value='${f.tableCode}' />" /></td></tr>
		<tr><td>Type</td><td><select name="viewType">
			<option value="0" ${f.viewType == '0' ? 'selected="selected"' : ''}>normal</option>
			<option value="1" ${f.viewType == '1' ? 'selected="selected"' : ''}>hidden</option>
			<option value="2" ${f.viewType == '2' ? 'selected="selected"' : ''}>default</option>
			<c:if test="${_ct_admin}"><option value="3" ${f.viewType == '3' ? 'selected="selected"' : ''}>public</option></c:if>
		</select></td></tr>
		<tr><td>Width units</td><td><input type="text" name="widthUnits" value="<c:out value='${f.widthUnits}' />" /> (px or %)</td></tr>
		<tr><td>Page size</td><td><input type="text" name="pageSize" value="<c:out value='${f.pageSize}' />" /></td></tr>
		<tr><td>Table width / height</td><td><input type="text" name="tableWidth" value="<c:out value='${f.tableWidth}' />" /> <input type="text" name="tableHeight" value="<c:out value='${f.tableHeight}' />" /></td></tr>
		<tr><td>Toolbar</td><td><input type="text" name="toolbarLocation" value="<c:out value='${f.toolbarLocation}' />" /> (top or bottom)</td></tr>
		<tr><td>Exports</td><td>
			<label><input type="checkbox" name="exportFile" value="xls" ${fn:contains(f.exportFile, 'xls') ? 'checked="checked"' : ''} /> xls</label>
			<label><input type="checkbox" name="exportFile" value="csv" ${fn:contains(f.exportFile, 'csv') ? 'checked="checked"' : ''} /> csv</label>
			<label><input type="checkbox" name="exportFile" value="pdf" ${fn:contains(f.exportFile, 'pdf') ? 'checked="checked"' : ''} /> pdf</label>
			<label>print <input type="text" name="showPrint" value="<c:out value='${f.showPrint}' />" size="2" /> (Y/N)</label></td></tr>
		<tr><td>Order</td><td><input type="text" name="listOrder" value="<c:out value='${f.listOrder}' />" /></td></tr>
		<tr><td>Remark</td><td><input type="text" name="remark" value="<c:out value='${f.remark}' />" /></td></tr>
	</table>
	<h2>Columns</h2>
	<table border="1">
		<tr><th>Id</th><th>Code</th><th>Name</th><th>Data type</th><th>Format</th><th>Width</th><th>Align</th><th>Link (0 no, 1 own, 2 table's)</th><th>Link</th><th>Parameters</th><th>Target</th>
			<th>Sort (1)</th><th>Filterable (yes)</th><th>Order</th><th>Total (0 none, 1 page, 2 all, 3 both)</th><th>Wrap (0 no)</th><th>Length</th><th>Dictionary</th><th>Remark</th></tr>
		<c:forEach items="${f.customTableViewColumns}" var="col">
		<tr>
			<td><input type="hidden" name="childresourceid" value="<c:out value='${col.resourceId}' />" /><c:out value="${col.resourceId}" /></td>
			<td><input type="text" name="columnCode" value="<c:out value='${col.columnCode}' />" /></td>
			<td><input type="text" name="columnName" value="<c:out value='${col.columnName}' />" /></td>
			<td><input type="text" name="columnDataType" value="<c:out value='${col.columnDataType}' />" /></td>
			<td><input type="text" name="dataTypeExpression" value="<c:out value='${col.dataTypeExpression}' />" /></td>
			<td><input type="text" name="columnWidth" value="<c:out value='${col.columnWidth}' />" /></td>
			<td><input type="text" name="alignment" value="<c:out value='${col.alignment}' />" /></td>
			<td><input type="text" name="isLink" value="<c:out value='${col.isLink}' />" /></td>
			<td><input type="text" name="linkUrl" value="<c:out value='${col.linkUrl}' />" /></td>
			<td><input type="text" name="parameters" value="<c:out value='${col.parameters}' />" /></td>
			<td><input type="text" name="linkTarget" value="<c:out value='${col.linkTarget}' />" /></td>
			<td><input type="text" name="sortType" value="<c:out value='${col.sortType}' />" /></td>
			<td><input type="text" name="columnFilterable" value="<c:out value='${col.columnFilterable}' />" /></td>
			<td><input type="text" name="showOrder" value="<c:out value='${col.showOrder}' />" /></td>
			<td><input type="text" name="pageTotal" value="<c:out value='${col.pageTotal}' />" /></td>
			<td><input type="text" name="isNewline" value="<c:out value='${col.isNewline}' />" /></td>
			<td><input type="text" name="showLength" value="<c:out value='${col.showLength}' />" /></td>
			<td><input type="text" name="dictCode" value="<c:out value='${col.dictCode}' />" /></td>
			<td><input type="text" name="childRemark" value="<c:out value='${col.remark}' />" /></td>
		</tr>
		</c:forEach>
		<c:if test="${not empty param.newRows}">
		<c:forEach begin="1" end="${param.newRows}">
		<tr>
			<td><input type="hidden" name="childresourceid" value="" /></td>
			<td><input type="text" name="columnCode" /></td><td><input type="text" name="columnName" /></td><td><input type="text" name="columnDataType" value="string" /></td>
			<td><input type="text" name="dataTypeExpression" /></td><td><input type="text" name="columnWidth" /></td><td><input type="text" name="alignment" value="left" /></td>
			<td><input type="text" name="isLink" value="0" /></td><td><input type="text" name="linkUrl" /></td><td><input type="text" name="parameters" /></td>
			<td><input type="text" name="linkTarget" /></td><td><input type="text" name="sortType" value="1" /></td><td><input type="text" name="columnFilterable" /></td>
			<td><input type="text" name="showOrder" /></td><td><input type="text" name="pageTotal" value="0" /></td><td><input type="text" name="isNewline" value="1" /></td>
			<td><input type="text" name="showLength" /></td><td><input type="text" name="dictCode" /></td><td><input type="text" name="childRemark" /></td>
		</tr>
		</c:forEach>
		</c:if>
	</table>
	<p>Remove columns (ids, comma separated; leave their rows out): <input type="text" name="deleteIds" /></p>
	<input type="submit" value="Save" />
	<a href="editCustomTableView.do?resourceId=<c:out value='${f.resourceId}' />&amp;viewCode=<c:out value='${f.viewCode}' />&amp;tableCode=<c:out value='${f.tableCode}' />&amp;newRows=1">Add a column row</a>
	<a href="listCustomTableColumnByPage.do?tableCode=<c:out value='${f.tableCode}' />&amp;supportType=only_view">Columns of the table</a>
</form>
<p><a href="listCustomTableViewByPage.do?viewCode=<c:out value='${f.viewCode}' />&amp;tableCode=<c:out value='${f.tableCode}' />">Back to the views</a></p>
</body>
</html>

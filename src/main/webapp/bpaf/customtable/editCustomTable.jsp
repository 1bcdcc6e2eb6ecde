<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%-- A table definition (customTableForm) and its columns; saved by saveCustomTable. The column list can be
     imported from an hbm.xml file or a model class (parseTableColumn). --%>
<html>
<head><title>Custom table</title></head>
<body>
<h1>Custom table <c:out value="${customTableForm.tableCode}" /></h1>
<form action="saveCustomTable.do" method="post">
	<input type="hidden" name="resourceId" value="<c:out value='${customTableForm.resourceId}' />" />
	<table>
		<tr><td>Name</td><td><input type="text" name="tableName" value="<c:out value='${customTableForm.tableName}' />" /></td></tr>
		<tr><td>Code</td><td><input type="text" name="tableCode" value="<c:out value='${customTableForm.tableCode}' />" /></td></tr>
		<tr><td>Default link</td><td><input type="text" name="linkUrl" value="<c:out value='${customTableForm.linkUrl}' />" /></td></tr>
		<tr><td>Link target</td><td><input type="text" name="linkTarget" value="<c:out value='${customTableForm.linkTarget}' />" /></td></tr>
		<tr><td>Link parameters</td><td><input type="text" name="parameters" value="<c:out value='${customTableForm.parameters}' />" /></td></tr>
		<tr><td>Remark</td><td><input type="text" name="remark" value="<c:out value='${customTableForm.remark}' />" /></td></tr>
	</table>
	<h2>Columns</h2>
	<table border="1">
		<tr><th>Name</th><th>Code</th><th>Type</th><th>Data type</th><th>Data type expression</th><th>Link</th><th>Link parameters</th><th>Link target</th>
			<th>JS function</th><th>Extra fields</th><th>Filter mode</th><th>Support type</th><th>Order</th><th>Dictionary</th><th>Filterable</th><th>Total</th><th>Remark</th></tr>
		<c:forEach items="${customTableForm.customTableColumns}" var="col">
		<tr>
			<td><input type="text" name="columnName" value="<c:out value='${col.columnName}' />" /></td>
			<td><input type="text" name="columnCode" value="<c:out value='${col.columnCode}' />" /></td>
			<td><input type="text" name="columnType" value="<c:out value='${col.columnType}' />" /></td>
			<td><input type="text" name="columnDataType" value="<c:out value='${col.columnDataType}' />" /></td>
			<td><input type="text" name="dataTypeExpression" value="<c:out value='${col.dataTypeExpression}' />" /></td>
			<td><input type="text" name="childLinkUrl" value="<c:out value='${col.linkUrl}' />" /></td>
			<td><input type="text" name="childParameters" value="<c:out value='${col.parameters}' />" /></td>
			<td><input type="text" name="childLinkTarget" value="<c:out value='${col.linkTarget}' />" /></td>
			<td><input type="text" name="jsFunction" value="<c:out value='${col.jsFunction}' />" /></td>
			<td><input type="text" name="extFields" value="<c:out value='${col.extFields}' />" /></td>
			<td><input type="text" name="filterProcessingMode" value="<c:out value='${col.filterProcessingMode}' />" /></td>
			<td><input type="text" name="supportType" value="<c:out value='${col.supportType}' />" /></td>
			<td><input type="text" name="showOrder" value="<c:out value='${col.showOrder}' />" /></td>
			<td><input type="text" name="dictCode" value="<c:out value='${col.dictCode}' />" /></td>
			<td><input type="text" name="columnFilterable" value="<c:out value='${col.columnFilterable}' />" /></td>
			<td><input type="text" name="allTotalType" value="<c:out value='${col.allTotalType}' />" /></td>
			<td><input type="text" name="childRemark" value="<c:out value='${col.remark}' />" /></td>
		</tr>
		</c:forEach>
		<c:if test="${not empty param.newRows}">
		<c:forEach begin="1" end="${param.newRows}">
		<tr>
			<td><input type="text" name="columnName" /></td><td><input type="text" name="columnCode" /></td><td><input type="text" name="columnType" /></td>
			<td><input type="text" name="columnDataType" value="string" /></td><td><input type="text" name="dataTypeExpression" /></td><td><input type="text" name="childLinkUrl" /></td>
			<td><input type="text" name="childParameters" /></td><td><input type="text" name="childLinkTarget" /></td><td><input type="text" name="jsFunction" /></td>
			<td><input type="text" name="extFields" /></td><td><input type="text" name="filterProcessingMode" value="0" /></td><td><input type="text" name="supportType" value="all" /></td>
			<td><input type="text" name="showOrder" /></td><td><input type="text" name="dictCode" /></td><td><input type="text" name="columnFilterable" /></td>
			<td><input type="text" name="allTotalType" /></td><td><input type="text" name="childRemark" /></td>
		</tr>
		</c:forEach>
		</c:if>
	</table>
	<p>Data types: string, number, date. Support types: all, only_view, only_filter. Total: auto, manual.</p>
	<input type="submit" value="Save" />
	<a href="editCustomTable.do?resourceId=<c:out value='${customTableForm.resourceId}' />&amp;newRows=1">Add a column row</a>
</form>
<h2>Import the columns</h2>
<form action="parseTableColumn.do" method="post" enctype="multipart/form-data">
	<input type="hidden" name="resourceId" value="<c:out value='${customTableForm.resourceId}' />" />
	<input type="hidden" name="tableName" value="<c:out value='${customTableForm.tableName}' />" />
	<input type="hidden" name="linkUrl" value="<c:out value='${customTableForm.linkUrl}' />" />
	<input type="hidden" name="linkTarget" value="<c:out value='${customTableForm.linkTarget}' />" />
	<input type="hidden" name="parameters" value="<c:out value='${customTableForm.parameters}' />" />
	<input type="hidden" name="remark" value="<c:out value='${customTableForm.remark}' />" />
	<p><label><input type="radio" name="fileType" value="hbm.xml" checked="checked" /> from an hbm.xml file</label>
		<input type="file" name="hbmFile" /></p>
	<p><label><input type="radio" name="fileType" value="java" /> from a model class</label>
		<input type="text" name="javaClassName" /></p>
	<input type="submit" value="Import" />
</form>
<p><a href="listCustomTableByPage.do">Back to the list</a></p>
</body>
</html>

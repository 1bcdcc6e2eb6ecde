<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/functions" prefix="fn" %>
<%-- A dictionary type (DictionaryTypeForm when shown, else the posted form) and its items (childList), items posted as
     CHILD (row count) and CHILD_property_row; a row without a value is left out. Saved by saveDictionaryType. --%>
<html>
<head><title>Dictionary type</title></head>
<body>
<c:set var="f" value="${empty DictionaryTypeForm ? dictionaryTypeForm : DictionaryTypeForm}" />
<c:set var="typeId" value="${empty f.dictionary_type_id and not empty childList ? childList[0].dictionaryTypeId : f.dictionary_type_id}" />
<h1>Dictionary type <c:out value="${f.dictionary_code}" /></h1>
<form action="saveDictionaryType.do" method="post">
	<input type="hidden" name="dictionary_type_id" value="<c:out value='${typeId}' />" />
	<table>
		<tr><td>Name</td><td><input type="text" name="dictionary_name" value="<c:out value='${f.dictionary_name}' />" /></td></tr>
		<tr><td>Code</td><td><input type="text" name="dictionary_code" value="<c:out value='${f.dictionary_code}' />" /></td></tr>
		<tr><td>Source</td><td><select name="data_from">
			<option value="0" ${f.data_from != '1' ? 'selected="selected"' : ''}>items</option>
			<option value="1" ${f.data_from == '1' ? 'selected="selected"' : ''}>SQL</option>
		</select></td></tr>
		<tr><td>SQL</td><td><input type="text" name="data_sql" size="80" value="<c:out value='${f.data_sql}' />" /></td></tr>
		<tr><td>Value column</td><td><input type="text" name="code_feild" value="<c:out value='${f.code_feild}' />" /></td></tr>
		<tr><td>Name column</td><td><input type="text" name="name_feild" value="<c:out value='${f.name_feild}' />" /></td></tr>
		<tr><td>Read at start (0 = yes)</td><td><input type="text" name="begin_load" value="<c:out value='${f.begin_load}' />" /></td></tr>
		<tr><td>Module</td><td><input type="text" name="module_name" value="<c:out value='${f.module_name}' />" /></td></tr>
	</table>
	<h2>Items</h2>
	<table border="1">
		<tr><th>Value</th><th>Name</th><th>In use (0 = yes)</th><th>Default (0 = yes)</th><th>Order</th><th>Filter</th></tr>
		<c:forEach items="${childList}" var="d" varStatus="s">
		<tr>
			<td><input type="hidden" name="CHILD_dictionaryId_${s.count}" value="<c:out value='${d.dictionaryId}' />" />
				<input type="text" name="CHILD_dictionaryValue_${s.count}" value="<c:out value='${d.dictionaryValue}' />" /></td>
			<td><input type="text" name="CHILD_dictionaryName_${s.count}" value="<c:out value='${d.dictionaryName}' />" /></td>
			<td><input type="text" name="CHILD_isUseing_${s.count}" value="<c:out value='${d.isUseing}' />" /></td>
			<td><input type="text" name="CHILD_isDefault_${s.count}" value="<c:out value='${d.isDefault}' />" /></td>
			<td><input type="text" name="CHILD_orderIndex_${s.count}" value="<c:out value='${d.orderIndex}' />" /></td>
			<td><input type="text" name="CHILD_filterString_${s.count}" value="<c:out value='${d.filterString}' />" /></td>
		</tr>
		</c:forEach>
		<c:set var="n" value="${fn:length(childList) + 1}" />
		<tr>
			<td><input type="text" name="CHILD_dictionaryValue_${n}" value="" /></td>
			<td><input type="text" name="CHILD_dictionaryName_${n}" value="" /></td>
			<td><input type="text" name="CHILD_isUseing_${n}" value="0" /></td>
			<td><input type="text" name="CHILD_isDefault_${n}" value="1" /></td>
			<td><input type="text" name="CHILD_orderIndex_${n}" value="${n}" /></td>
			<td><input type="text" name="CHILD_filterString_${n}" value="" /></td>
		</tr>
	</table>
	<input type="hidden" name="CHILD" value="${n}" />
	<input type="submit" value="Save" />
</form>
<p><a href="listDictionaryType.do">Back to the dictionary</a></p>
</body>
</html>

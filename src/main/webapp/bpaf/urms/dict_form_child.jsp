<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%-- A dictionary (the form bean dictForm, also umDict) with its items (dictitemList) and a blank row for a new one (more
     through "add an item"); saved by saveDicts, which stores the items of the rows (dictitemid, itemcode, itemvalue,
     itemmemo, itemshoworder) anew: the fields of a row left empty are not posted. --%>
<html>
<head><title>Dictionary</title>
<script type="text/javascript">
function addItem() {
	var rows = document.getElementById('items').rows, row = rows[rows.length - 1].cloneNode(true), inputs = row.getElementsByTagName('input');
	for (var i = 0; i < inputs.length; i++) inputs[i].value = '';
	rows[0].parentNode.appendChild(row);
}
function dropEmptyItems() {
	var rows = document.getElementById('items').rows;
	for (var r = 1; r < rows.length; r++) {
		var inputs = rows[r].getElementsByTagName('input');
		if (inputs[1].value + inputs[2].value + inputs[3].value + inputs[4].value == '') for (var i = 0; i < inputs.length; i++) inputs[i].disabled = true;
	}
}
</script>
</head>
<body>
<h1>Dictionary</h1>
<c:set var="f" value="${dictForm}" />
<c:if test="${savaUmDict == 'savaSucceed'}"><p id="saved">Saved.</p></c:if>
<form action="saveDicts.do" method="post" onsubmit="dropEmptyItems()">
	<input type="hidden" name="todo" value="${empty f.todo ? (empty param.dictid ? 'create' : 'update') : f.todo}" />
	<input type="hidden" name="dictid" value="<c:out value='${f.dictid}' />" />
	<table>
		<tr><td>Code</td><td><input type="text" name="dictcode" value="<c:out value='${f.dictcode}' />" /></td></tr>
		<tr><td>Name</td><td><input type="text" name="dictname" value="<c:out value='${f.dictname}' />" /></td></tr>
		<tr><td>Memo</td><td><input type="text" name="memo" value="<c:out value='${f.memo}' />" /></td></tr>
		<tr><td>Order</td><td><input type="text" name="showorder" value="<c:out value='${f.showorder}' />" /></td></tr>
	</table>
	<h2>Items</h2>
	<table border="1" id="items">
		<tr><th>Code</th><th>Value</th><th>Memo</th><th>Order</th></tr>
		<c:forEach var="item" items="${dictitemList}">
		<tr><td><input type="hidden" name="dictitemid" value="<c:out value='${item.dictitemid}' />" /><input type="text" name="itemcode" value="<c:out value='${item.itemcode}' />" /></td><td><input type="text" name="itemvalue" value="<c:out value='${item.itemvalue}' />" /></td><td><input type="text" name="itemmemo" value="<c:out value='${item.memo}' />" /></td><td><input type="text" name="itemshoworder" value="<c:out value='${item.showorder}' />" /></td></tr>
		</c:forEach>
		<tr><td><input type="hidden" name="dictitemid" value="" /><input type="text" name="itemcode" value="" /></td><td><input type="text" name="itemvalue" value="" /></td><td><input type="text" name="itemmemo" value="" /></td><td><input type="text" name="itemshoworder" value="" /></td></tr>
	</table>
	<button type="button" onclick="addItem()">add an item</button>
	<input type="submit" value="Save" />
</form>
<p><a href="listDicts.do">list</a></p>
</body>
</html>

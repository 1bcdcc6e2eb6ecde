<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%-- The recycle bin of a module (param module, a category of cfg/bpaf/recycle.xml: urms, wfe): its types (listTypes), the
     deleted data of the chosen type by page and condition (listRecycles), restored (validateRevert, then revertRecycles, again
     with override for data that exists again) or purged (deleteRecycles). --%>
<html>
<head><title>Recycle bin</title>
<script type="text/javascript">
var ctx = '<%=request.getContextPath()%>', type = null, page = 1, pages = 1;
function get(url, done) {
	var x = new XMLHttpRequest();
	x.open('GET', ctx + url, true);
	x.onreadystatechange = function () { if (x.readyState == 4) done(x.responseText, x.responseXML); };
	x.send(null);
}
function loadTypes() {
	get('/listTypes.do?module=<c:out value="${param.module}" />', function (text) {
		var types = JSON.parse(text), html = '';
		for (var i = 0; i < types.length; i++) html += '<a href="#" onclick="window.type=\'' + types[i] + '\';page=1;loadList();return false">' + types[i] + '</a> ';
		document.getElementById('types').innerHTML = types.length ? html : 'The bin is empty.';
		if (types.indexOf(type) < 0) { type = types[0]; page = 1; }
		if (type) loadList(); else document.getElementById('rows').innerHTML = document.getElementById('title').innerHTML = '';
	});
}
function loadList() {
	get('/listRecycles.do?type=' + type + '&pageIndex=' + page + '&condition=' + encodeURIComponent(document.getElementById('condition').value), function (text) {
		var r = JSON.parse(text), rows = '<tr><th></th><th>No.</th><th>Deleted data</th><th>Taken along</th></tr>';
		for (var i = 0; i < r.data.length; i++) {
			var d = r.data[i], along = [];
			for (var j = 0; j < d.children.length; j++) along.push(d.children[j].text);
			rows += '<tr><td><input type="checkbox" name="dataid" value="' + d.id + '" /></td><td>' + d.order + '</td><td>' + esc(d.content) + '</td><td>' + along.join('; ') + '</td></tr>';
		}
		document.getElementById('title').innerHTML = r.title + ' (' + r.tablename + ')';
		pages = r.totalpage;
		document.getElementById('rows').innerHTML = rows;
		document.getElementById('page').innerHTML = r.page + ' / ' + r.totalpage;
		page = r.page;
	});
}
function esc(s) {
	return s.replace(/&/g, '&amp;').replace(/</g, '&lt;');
}
function checked() {
	var boxes = document.getElementsByName('dataid'), ids = [];
	for (var i = 0; i < boxes.length; i++) if (boxes[i].checked) ids.push(boxes[i].value);
	if (!ids.length) alert('Choose the data first.');
	return ids.join(',');
}
function done(text) {
	document.getElementById('msg').innerHTML = esc(text);
	loadTypes();
}
function restore(ids, override) {
	get('/revertRecycles.do?dataids=' + ids + (override ? '&override=true' : ''), function (text, xml) {
		var exist = xml ? xml.getElementsByTagName('existdata')[0].textContent.replace(/,$/, '') : '';
		var errors = xml ? xml.getElementsByTagName('message') : [], msg = [];
		for (var i = 0; i < errors.length; i++) msg.push(errors[i].textContent);
		if (exist && confirm('The data exists again: put it back over it?')) return restore(exist, true);
		done(xml ? (msg.length ? msg.join('; ') : 'Restored.') + (exist ? ' Left in the bin: ' + exist : '') : text);
	});
}
function restoreChecked() {
	var ids = checked();
	if (ids) get('/validateRevert.do?dataids=' + ids, function (text, xml) {
		var failures = xml.getElementsByTagName('failure'), msg = [];
		for (var i = 0; i < failures.length; i++) msg.push(failures[i].textContent);
		if (msg.length) done(msg.join('; ')); else restore(ids, false);
	});
}
function purgeChecked() {
	var ids = checked();
	if (ids && confirm('Delete the data for good?')) get('/deleteRecycles.do?type=' + type + '&dataids=' + ids, done);
}
</script>
</head>
<body onload="loadTypes()">
<h1>Recycle bin</h1>
<p id="types"></p>
<p id="msg"></p>
<h2 id="title"></h2>
<p>Condition <input type="text" id="condition" /> <button type="button" onclick="page=1;if (window.type) loadList()">Search</button></p>
<table border="1" id="rows"></table>
<p><button type="button" onclick="if (page > 1) { page--; loadList(); }">previous</button> page <span id="page"></span> <button type="button" onclick="if (page < pages) { page++; loadList(); }">next</button></p>
<p><button type="button" onclick="restoreChecked()">Restore</button> <button type="button" onclick="purgeChecked()">Delete for good</button></p>
</body>
</html>

// The delete links of the form-type and report-type lists: deleteFormtypes/deleteReptypes with the type's id answer
// 1 (it has child types), 2 (forms or reports use it) or 0 (it can be deleted).
function checkDelete(url) {
	var x = new XMLHttpRequest();
	x.open("GET", url, false);
	x.send();
	if (x.responseText != "0") alert(x.responseText == "1" ? "The type has child types." : "The type is in use.");
	return x.responseText == "0";
}

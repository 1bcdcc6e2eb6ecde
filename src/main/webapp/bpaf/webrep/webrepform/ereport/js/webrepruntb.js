/*
 * The run-time bar of a designed report (ReportServiceImpl.buildReport, /runReport.do): the page calls
 * ev_setPageData(total pages, current page), which writes the page numbers and the exports of
 * ReportAction (_export excel, word, pdf) under the report; a choice posts the report's form1 again.
 * The labels are escaped: the page (GBK) reads this file in its own charset.
 * Plain script, no library.
 */
function ev_post(name, value) {
	var form = document.getElementById('form1');
	var input = form.elements[name];
	if (!input) {
		input = document.createElement('input');
		input.type = 'hidden';
		input.name = name;
		form.appendChild(input);
	}
	input.value = value;
	form.submit();
	input.value = '';
}

function ev_setPageData(total, current) {
	var bar = document.createElement('div');
	bar.id = 'reportToolbar';
	for (var i = 1; i <= total; i++) {
		var page = document.createElement(i == current ? 'b' : 'a');
		page.textContent = i;
		if (i != current) {
			page.href = '#';
			page.onclick = (function(n) { return function() { ev_post('curPageNo', n); return false; }; })(i);
		}
		bar.appendChild(page);
		bar.appendChild(document.createTextNode(' '));
	}
	var exports = [['excel', '\u5bfc\u51faExcel'], ['word', '\u5bfc\u51faWord'], ['pdf', '\u5bfc\u51faPDF']];
	for (var j = 0; j < exports.length; j++) {
		var link = document.createElement('a');
		link.href = '#';
		link.textContent = exports[j][1];
		link.onclick = (function(type) { return function() { ev_post('_export', type); return false; }; })(exports[j][0]);
		bar.appendChild(link);
		bar.appendChild(document.createTextNode(' '));
	}
	document.getElementById('divFrame').appendChild(bar);
}

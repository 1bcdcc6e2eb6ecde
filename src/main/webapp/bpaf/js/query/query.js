/*
 * The functions the query pages' generated inputs call: the to-do list query (WfQueryHelper), the report
 * parameters (ReportHelper) and the filter query page (FilterAction).
 */

// A date box's picker: a native date (with withTime, date and time) input shown beside the target box at the
// first click and opened at each; what is typed or chosen there goes into the target as yyyy-MM-dd
// (yyyy-MM-dd HH:mm:ss with the time).
function setday(trigger, target, withTime) {
	var box = target.setdayBox;
	if (!box) {
		box = target.setdayBox = document.createElement('input');
		box.type = withTime ? 'datetime-local' : 'date';
		box.step = 1;
		box.value = target.value.replace(' ', 'T');
		box.onchange = function () {
			var v = box.value.replace('T', ' ');
			target.value = withTime && v.length == 16 ? v + ':00' : v;
		};
		target.parentNode.insertBefore(box, target.nextSibling);
	}
	box.focus();
	try { box.showPicker(); } catch (e) {}
}

// The second value of a range item: the first value of its row may not pass it.
function onelttwo(second) {
	var first = second.parentNode.parentNode.querySelector("[name='value1']");
	if (first.value != '' && second.value != '' && Number(first.value) > Number(second.value)) {
		alert('比较值1不能大于比较值2');
		second.value = '';
	}
}

// The boxes of an item with a script: runs the item's script.
function runJs(js) {
	eval(js);
}

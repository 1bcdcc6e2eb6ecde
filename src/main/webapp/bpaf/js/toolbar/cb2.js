/*
 * The tool bar buttons (ToolBar and WfToolBar tags): createButton(cell) makes a cell of the tool bar a
 * button that runs its onaction script (ToolBar) or its onclick (WfToolBar), unless disableToolBar disabled it.
 */
function createButton(cell) {
	var action = cell.getAttribute('onaction');
	var click = cell.onclick || (action ? new Function(action) : null);
	cell.style.cursor = 'pointer';
	cell.onclick = function() {
		if (!cell.disabled && click) click.call(cell);
	};
}

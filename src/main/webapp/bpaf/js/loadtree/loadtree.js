/*
 * The menu tree of the left frame, as the page that bpaf.common.helper.MenuTreeHelper writes calls it:
 * new loadTree(name), add(id, pid, name, url, title, target, icon, iconOpen) (pid -1: a root),
 * document.write(tree), openAll(), closeAll(); its items call doChangeMain(url, target, menuId).
 * Plain script, no library; the icons are not drawn.
 */

function loadTree(objName) {
	this.obj = objName;
	this.nodes = [];
}

loadTree.prototype.add = function(id, pid, name, url, title, target, icon, iconOpen) {
	this.nodes[this.nodes.length] = { id: String(id), pid: String(pid), name: name, url: url, title: title };
};

/** The items below pid, each with a +/- switch where it has items of its own. */
loadTree.prototype.html = function(pid) {
	var s = '';
	for (var i = 0; i < this.nodes.length; i++) {
		var n = this.nodes[i];
		if (n.pid != pid) continue;
		var sub = this.html(n.id);
		s += '<div class="node">'
			+ (sub ? '<a class="switch" href="javascript:' + this.obj + '.toggle(' + i + ')">-</a>' : '<span class="switch"></span>')
			+ '<a href="' + attr(n.url) + '" title="' + attr(n.title) + '">' + n.name + '</a></div>'
			+ (sub ? '<div class="clip" id="' + this.obj + '_c' + i + '">' + sub + '</div>' : '');
	}
	return s;

	function attr(v) {
		return v == null ? '' : String(v).replace(/&/g, '&amp;').replace(/"/g, '&quot;');
	}
};

loadTree.prototype.toString = function() {
	return '<div class="loadtree">' + this.html('-1') + '</div>';
};

/** Opens or closes the items below node i (open: true/false, or the other state when left out). */
loadTree.prototype.toggle = function(i, open) {
	var clip = document.getElementById(this.obj + '_c' + i);
	if (!clip) return;
	if (open == null) open = clip.style.display == 'none';
	clip.style.display = open ? '' : 'none';
	clip.previousSibling.firstChild.innerHTML = open ? '-' : '+';
};

loadTree.prototype.openAll = function() {
	for (var i = 0; i < this.nodes.length; i++) this.toggle(i, true);
};

loadTree.prototype.closeAll = function() {
	for (var i = 0; i < this.nodes.length; i++) this.toggle(i, false);
};

/** Opens a menu's page: in the frame (or window) its target names, the main frame when it names none. */
function doChangeMain(url, target, menuId) {
	window.open(url, !target || target == 'null' ? 'main' : target);
}

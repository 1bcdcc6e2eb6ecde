/*
 * The workflow client script of the document pages: the globals that the compiled form pages
 * (PageBuilder, webform_template.jsp), the gdcn workflow tags (WfInfo, WfOpinionView, WfRoutesView,
 * WfToolBar, WfToRead, WfProcessTraceView, WfAttachView), the operations of work/wfoperation.xml and the replies of
 * WfInfoAjaxAction.routesView call. Plain script, no library.
 */

var _isIE = !window.addEventListener;

/** The context path: this file is loaded from <context>/bpaf/js/wf/workflow.js. */
var baseURL = document.currentScript.getAttribute('src').replace(/\/bpaf\/js\/wf\/.*/, '');

/** A request answered before the call returns (method, url); AjaxLoader.send(url) does not wait (it is sent even as the page closes). */
function AjaxLoader(method, url) {
	this.xhr = new XMLHttpRequest();
	this.xhr.open(method, url, false);
	this.xhr.send(null);
}
AjaxLoader.prototype.getReturnText = function() {
	return this.xhr.responseText;
};
AjaxLoader.prototype.getReturnXML = function() {
	return this.xhr.responseXML;
};
AjaxLoader.send = function(url) {
	navigator.sendBeacon(url);
};

/** Runs the code (e.g. '_afterBodyLoad()') once the page has loaded. */
function attachLoad(code) {
	window.addEventListener('load', function() { eval(code); }, false);
}

function $obj(id) {
	return document.getElementById(id);
}

function $val(id, type) {
	var o = $obj(id);
	return o ? o.value : '';
}

function setObjectValue(id, type, value) {
	var o = $obj(id);
	if (o) o.value = value == null ? '' : value;
}

/** The records of a dataset of the form (/loadGridData.do), option = the where clause or {where, params: the values of its ?, joined by #}; null when none. */
function loadDataset(formcode, dataset, option) {
	var url = baseURL + '/loadGridData.do?loadtype=dataset&isxml=N&formcode=' + encodeURIComponent(formcode)
			+ '&dataset=' + encodeURIComponent(dataset);
	if (option) url += '&where=' + encodeURIComponent(encodeURIComponent(option.where || option));
	if (option && option.params) url += '&params=' + encodeURIComponent(encodeURIComponent(option.params));
	var text = new AjaxLoader('GET', url).getReturnText();
	return /\S/.test(text) ? eval('(' + text + ')') : null;
}

/** Adds the items ({value, text}) to the options of the select id, choosing the one of value. */
function _addOptions(id, items, value) {
	for (var i = 0; i < items.length; i++)
		$obj(id).options.add(new Option(items[i].text, items[i].value, false, items[i].value == value));
}

/** The items of a translator (/getTransJson.do) as the options of the select id (HtmComboBox). */
function loadSelectByTranslator(translator, id, value) {
	var text = new AjaxLoader('GET', baseURL + '/getTransJson.do?translator=' + encodeURIComponent(translator)).getReturnText();
	_addOptions(id, /\S/.test(text) ? eval('(' + text + ')').translator : [], value);
}

/** The rows of a query (/loadJsonData.do), null when none. */
function loadJsonData(sql) {
	var text = new AjaxLoader('GET', baseURL + '/loadJsonData.do?sql=' + encodeURIComponent(encodeURIComponent(sql))).getReturnText();
	return /\S/.test(text) ? eval('(' + text + ')') : null;
}

/** The rows of a query (/loadJsonData.do) as the options of the select id: the first column the value, the second the text. */
function loadSelect(sql, id, value) {
	var rows = loadJsonData(sql) || [], items = [];
	for (var i = 0; i < rows.length; i++) {
		var cols = [];
		for (var name in rows[i]) cols.push(rows[i][name]);
		items.push({ value: cols[0], text: cols.length > 1 ? cols[1] : cols[0] });
	}
	_addOptions(id, items, value);
}

/** Chooses the option of value in the select id. */
function selectOption(id, value) {
	$obj(id).value = value;
}

/** The grid's 保存 (HtmGrid): its changed rows, encoded as the form's save does (encodeGridData), saved by /saveGridData.do; reloaded as stored. */
function saveGridx(formcode, dataset, gridid) {
	var xhr = new XMLHttpRequest();
	xhr.open('POST', baseURL + '/saveGridData.do', false);
	xhr.send(new URLSearchParams({ formcode: formcode, dataset: dataset, data: encodeURIComponent(Ext.encode(encodeGridData(gridid))) }));
	if (/\S/.test(xhr.responseText)) alert(xhr.responseText);
	else Ext.getCmp(gridid).getStore().reload();
}

/** The user logged in (/getLogonUser.do), null when none: the custom query control (HtmCustomQuery) lists the saved filters of its userid. */
var _logonUser = eval('(' + (new AjaxLoader('GET', baseURL + '/getLogonUser.do').getReturnText() || 'null') + ')');

/** The custom query's 查询: the query page of the filter chosen in the select (/queryPage.do). */
function queryPage(select) {
	window.open(baseURL + '/queryPage.do?filterid=' + encodeURIComponent($val(select)));
}

/** The custom query's 高级查询: the filter editor of the form for the user logged in (/filterEditor.do). */
function filterDesigner() {
	window.open(baseURL + '/filterEditor.do?formcode=' + encodeURIComponent(_formcode) + '&userid=' + _logonUser.userid);
}

/** The workflow fields of the page (the hidden fields of WFWebHelper.getHiddenHtml) as a query string. */
function WFWebHelper() {
	this.params = {};
}
WFWebHelper.NAMES = ['resourceId', 'todo', 'openSrc', 'appType', 'processId', 'processInstanceId', 'activityId',
		'activityInstanceId', 'workitemId', 'toReadId', 'isLogon', 'ownerId', 'runFlow'];
WFWebHelper.prototype.initQuery = function() {
	for (var i = 0; i < WFWebHelper.NAMES.length; i++) {
		var o = document.getElementsByName(WFWebHelper.NAMES[i])[0];
		if (o && o.value) this.params[WFWebHelper.NAMES[i]] = o.value;
	}
};
WFWebHelper.prototype.getMappingURL = function() {
	this.initQuery();
	var url = 'a=a';
	for (var name in this.params) url += '&' + name + '=' + encodeURIComponent(this.params[name]);
	return url;
};

/** An org of a choice: getOrgId, getOrgName, getOrgType. */
function _WfOrg(id, name, type, parentName) {
	this.orgId = id;
	this.orgName = name;
	this.orgType = type;
	this.parentName = parentName;
}
_WfOrg.prototype.getOrgId = function() { return this.orgId; };
_WfOrg.prototype.getOrgName = function() { return this.orgName; };
_WfOrg.prototype.getOrgType = function() { return this.orgType; };

/**
 * Lets the user pick people of the organisation (the users under the root of the handler's organisations,
 * /getOrgTree.do and /getOrgUsers.do), by their numbers; returns the chosen ones, [] when none.
 */
function getOrgByTree(treeId, orgTypes, types, selected, single) {
	var owner = $obj('ownerId');
	var orgs = [owner ? owner.getAttribute('parentIds').split(',')[0] : ''];
	var users = [];
	for (var i = 0; i < orgs.length; i++) {
		var tree = new AjaxLoader('GET', baseURL + '/getOrgTree.do?treeId=t&parentIndex=0&parentId=' + orgs[i]).getReturnText();
		var m, re = /\{id:'([^']*)'/g;
		while ((m = re.exec(tree))) orgs.push(m[1]);
		var list = eval('(' + new AjaxLoader('GET', baseURL + '/getOrgUsers.do?orgId=' + orgs[i]).getReturnText() + ')');
		for (var j = 0; j < list.length; j++) users.push(list[j]);
	}
	var text = '';
	for (var k = 0; k < users.length; k++) text += (k + 1) + '. ' + users[k].actorName + ' (' + users[k].parentNames + ')\n';
	var answer = window.prompt((single ? '请选择一人（序号）：\n' : '请选择（序号，多个用逗号隔开）：\n') + text, '');
	var chosen = [];
	var nums = answer ? answer.split(/[,，\s]+/) : [];
	for (var n = 0; n < nums.length; n++) {
		var u = users[parseInt(nums[n], 10) - 1];
		if (u) chosen.push(new _WfOrg(u.actorId, u.actorName, 'YG', u.parentNames));
	}
	return chosen;
}

/**
 * The route panel (WfRoutesView): the routes of the current activity that /routesView.do sends (addRow),
 * each with its actors to choose; on submit it gives the choice as the JSON WFOperator reads
 * ({rowInfos:[{overTime, route, seltedActors:[{orgId, orgName, orgType, parentName}]}]}).
 */
var WFRouteContainer = {
	renderTo: null,
	showRoutes: '',
	splitMode: '',
	isSingleSelect: true,
	isSNAssist: false,
	canNotSelectRoute: false,
	canNoRoute: false,
	tempActors: null,
	rows: [],

	getRender: function() {
		return $obj(this.renderTo);
	},

	show: function(visible) {
		var div = this.getRender();
		div.style.display = visible ? 'block' : 'none';
		div.innerHTML = '';
		this.rows = [];
		eval(new AjaxLoader('GET', baseURL + '/routesView.do?' + new WFWebHelper().getMappingURL() + '&showRoutes='
				+ encodeURIComponent(this.showRoutes)).getReturnText());
	},

	/** The actors to offer on a route: the default one, the choice saved with the draft (checked instead of the default), the latest ones and the route's own. */
	candidates: function(row) {
		var list = [], seen = {}, checked = {};
		function add(id, name, type, parentName, check) {
			if (check) checked[id] = true;
			if (!id || seen[id]) return;
			seen[id] = true;
			list.push(new _WfOrg(id, name, type || 'YG', parentName));
		}
		var saved = null;
		for (var t = 0; this.tempActors && t < this.tempActors.length; t++) {
			if (this.tempActors[t].routeId == row.route.routeid) saved = this.tempActors[t].ownerOrgs || [];
		}
		if (row.defaultActor) add(row.defaultActor.orgId, row.defaultActor.orgName, row.defaultActor.orgType, '', !saved);
		for (var s = 0; saved && s < saved.length; s++) add(saved[s].orgid, saved[s].orgname, saved[s].orgtype, saved[s].parentnames, true);
		for (var i = 0; row.latelyActors && i < row.latelyActors.length; i++) {
			var l = row.latelyActors[i];
			add(l.orgId, l.orgName, l.orgType, l.parentName);
		}
		var data = {};
		eval(new AjaxLoader('GET', baseURL + '/getActors.do?routeId=' + row.route.routeid + '&'
				+ new WFWebHelper().getMappingURL()).getReturnText());
		for (var key in data.org || {}) {
			var users = data.org[key].childUsers;
			for (var j = 0; j < users.length; j++) add(users[j].actorId, users[j].actorName, 'YG', users[j].parentNames);
		}
		row.checked = checked;
		return list;
	},

	addRow: function(row) {
		var index = this.rows.length;
		this.rows.push(row);
		var div = document.createElement('div');
		var html = '<label><input type="' + (this.isSingleSelect ? 'radio' : 'checkbox') + '" name="_wf_route" value="' + index + '"'
				+ (this.canNotSelectRoute ? ' disabled' : '') + '> ' + row.route.routename + '</label>';
		row.actors = row.route.ispointtoend == 'Y' ? [] : this.candidates(row);
		for (var i = 0; i < row.actors.length; i++) {
			html += ' <label><input type="checkbox" name="_wf_actor_' + index + '" value="' + i + '"'
					+ (row.checked[row.actors[i].orgId] ? ' checked' : '') + '>' + row.actors[i].orgName + '</label>';
		}
		if (row.route.ispointtoend != 'Y') {
			html += ' <input type="button" value="其他人" onclick="WFRouteContainer.addActors(' + index + ')">';
		}
		div.innerHTML = html;
		this.getRender().appendChild(div);
		var routes = document.getElementsByName('_wf_route');
		if (this.canNotSelectRoute || (row.route.isdefaultroute == 'Y' && !(this.isSingleSelect && this.getRowInfos().length))) {
			routes[routes.length - 1].checked = true;
		}
	},

	/** Adds actors picked from the organisation to a route's row, chosen (and the route with them). */
	addActors: function(index) {
		var row = this.rows[index];
		var div = this.getRender().children[index];
		var orgs = getOrgByTree('', ['*'], ['YG'], [], false, true);
		for (var i = 0; i < orgs.length; i++) {
			var k = 0;
			while (k < row.actors.length && row.actors[k].orgId != orgs[i].orgId) k++;
			if (k == row.actors.length) {
				row.actors.push(orgs[i]);
				var label = document.createElement('label');
				label.innerHTML = ' <input type="checkbox" name="_wf_actor_' + index + '" value="' + k + '">' + orgs[i].orgName;
				div.insertBefore(label, div.lastChild);
			}
			document.getElementsByName('_wf_actor_' + index)[k].checked = true;
		}
		div.getElementsByTagName('input')[0].checked = true;
	},

	getRowInfos: function() {
		var infos = [];
		var routes = document.getElementsByName('_wf_route');
		for (var i = 0; i < routes.length; i++) {
			if (!routes[i].checked) continue;
			var row = this.rows[routes[i].value];
			var actors = [];
			var boxes = document.getElementsByName('_wf_actor_' + routes[i].value);
			for (var j = 0; j < boxes.length; j++) {
				if (!boxes[j].checked) continue;
				var a = row.actors[boxes[j].value];
				actors.push({ orgId: a.orgId, orgName: a.orgName, orgType: a.orgType, parentName: a.parentName || '' });
			}
			infos.push({ overTime: '', route: { routeid: row.route.routeid, routename: row.route.routename, overtime: row.route.overtime || undefined }, seltedActors: actors });
		}
		return infos;
	},

	/** Before a submit: a route is chosen (unless the activity may go on without one) and each chosen route has its actors. */
	check: function() {
		var infos = this.getRowInfos();
		if (infos.length == 0 && !this.canNoRoute) {
			alert('请选择路由');
			return false;
		}
		for (var i = 0; i < infos.length; i++) {
			var row = this.rows[this.indexOf(infos[i].route.routeid)];
			if (row.route.ispointtoend != 'Y' && infos[i].seltedActors.length == 0) {
				alert('请选择【' + row.route.routename + '】的处理人');
				return false;
			}
		}
		return true;
	},

	indexOf: function(routeId) {
		for (var i = 0; i < this.rows.length; i++) if (this.rows[i].route.routeid == routeId) return i;
		return -1;
	},

	toString: function() {
		alert(JSON.stringify({ rowInfos: this.getRowInfos() }));
	},

	/** Puts the choice into the form's WFRouteContainer field (made when the form has none). */
	fill: function(form) {
		var field = form.elements['WFRouteContainer'];
		if (!field) {
			field = document.createElement('input');
			field.type = 'hidden';
			field.name = 'WFRouteContainer';
			form.appendChild(field);
		}
		field.value = JSON.stringify({ rowInfos: this.getRowInfos() });
	}
};

/** The forms of the page send the route choice with them (their submit and their submit event). */
function overwrite_submit() {
	for (var i = 0; i < document.forms.length; i++) {
		var form = document.forms[i];
		if (form._wfOverwritten) continue;
		form._wfOverwritten = true;
		form.submit = function() {
			WFRouteContainer.fill(this);
			HTMLFormElement.prototype.submit.call(this);
		};
		form.addEventListener('submit', function() { WFRouteContainer.fill(this); }, false);
	}
}

// ------------------------------------------------------------------ the operations (work/wfoperation.xml)

/** Sends an operation of WfInfoAjaxAction for the open document and shows its reply; back to the pending list when done. */
function _wfDo(operation, params, toList) {
	var url = baseURL + '/' + operation + '.do?' + new WFWebHelper().getMappingURL() + (params || '');
	var xml = new AjaxLoader('GET', url).getReturnXML();
	var reply = xml && (xml.getElementsByTagName('success')[0] || xml.getElementsByTagName('error')[0]);
	if (!reply) {
		alert('操作失败');
		return false;
	}
	alert(reply.getAttribute('desc'));
	if (reply.tagName == 'success' && toList) window.location = baseURL + '/workitem.do?openSrc=DB';
	return reply.tagName == 'success';
}

/** The opinion of the page for an operation (the server decodes it once more). */
function _wfOpinion() {
	var o = $obj('wf_opinion');
	return o && o.value ? '&opinion=' + encodeURIComponent(encodeURIComponent(o.value)) : '';
}

/** The ids of the people picked, joined by ',' ('' when none). */
function _wfPick(single) {
	var orgs = getOrgByTree('', ['*'], ['YG'], [], false, single);
	var ids = [];
	for (var i = 0; i < orgs.length && !(single && i > 0); i++) ids.push(orgs[i].getOrgId());
	return ids.join(',');
}

/** The activity to go to, picked among the activities of the process (the tree of /wfeProcessTree.do). */
function _wfPickActivity() {
	var page = document.createElement('div');
	page.innerHTML = new AjaxLoader('GET', baseURL + '/wfeProcessTree.do?processid=' + $obj('processId').value).getReturnText();
	var nodes = JSON.parse(page.getElementsByTagName('pre')[0].textContent), acts = [], list = '';
	for (var i = 0; i < nodes.length; i++) {
		if (!nodes[i].activityid) continue;
		acts.push(nodes[i].activityid);
		list += acts.length + '. ' + nodes[i].text + '\n';
	}
	return acts[parseInt(window.prompt('请选择环节（序号）：\n' + list, ''), 10) - 1] || '';
}

function wf_assign() {
	var org = _wfPick(false);
	if (org) _wfDo('assign', '&org=' + org + _wfOpinion(), true);
}

function wf_jump() {
	var activity = _wfPickActivity();
	var org = activity && _wfPick(false);
	if (org) _wfDo('jump', '&toActivityId=' + activity + '&org=' + org + _wfOpinion(), true);
}

function wf_assist() {
	var org = _wfPick(false);
	if (org) _wfDo('assist', '&synFlag=0&org=' + org + _wfOpinion(), true);
}

function wf_toread() {
	if (window.ev_toread_submit && $obj('toread_orgIds')) {
		if (!$obj('toread_orgIds').value) ev_select_toread_org();
		if ($obj('toread_orgIds').value && ev_toread_submit() !== 0) alert('传阅成功');
		return;
	}
	var org = _wfPick(false);
	if (org) _wfDo('toread', '&fromSrc=' + new WFWebHelper().getMappingURL().replace(/.*openSrc=(\w*).*/, '$1') + '&fromId='
			+ ($obj('workitemId') ? $obj('workitemId').value : '') + '&org=' + org + '&urgency=0', false);
}

function wf_goBack() {
	_wfDo('goBack', _wfOpinion(), true);
}

function wf_sendBack() {
	_wfDo('sendBack', _wfOpinion(), true);
}

function wf_sendDone() {
	var activity = _wfPickActivity();
	var org = activity && _wfPick(true);
	if (org) _wfDo('sendDone', '&toActivityId=' + activity + '&org=' + org + _wfOpinion(), true);
}

function wf_toCreator() {
	_wfDo('toCreator', _wfOpinion(), true);
}

function wf_clone() {
	_wfDo('clone', '', false);
}

function wf_withdraw() {
	_wfDo('withdraw', '', true);
}

function wf_abortProcess() {
	if (window.confirm('作废此流程？')) _wfDo('abortProcess', _wfOpinion(), true);
}

function wf_reading() {
	var msg = window.prompt('阅知意见', '已阅');
	if (msg != null) _wfDo('reading', '&readMsg=' + encodeURIComponent(msg), false);
}

function wf_alterOperator() {
	var org = _wfPick(true);
	if (org) _wfDo('alterOperator', '&org=' + org, true);
}

function wf_flowMap() {
	var xml = new AjaxLoader('GET', baseURL + '/getFlowMapURL.do?' + new WFWebHelper().getMappingURL()).getReturnXML();
	var data = xml && xml.getElementsByTagName('data')[0];
	if (data) window.open(baseURL + data.getAttribute('url'));
	else alert(xml.getElementsByTagName('error')[0].getAttribute('desc'));
}

// ------------------------------------------------------------------ attachments (the buttons of WfAttachView)

/** Uploads the file the user picks (several with multiple) to /uploadAttach.do and adds each to the attachment table. */
function uploadFileByExt(appId, appType, attachcode, attachtype, savepath, multiple) {
	var input = document.createElement('input');
	input.type = 'file';
	input.multiple = !!multiple;
	input.onchange = function() {
		for (var i = 0; i < input.files.length; i++) {
			var data = new FormData();
			data.append('appid', appId);
			data.append('apptype', appType);
			data.append('attachcode', attachcode);
			data.append('attachtype', attachtype);
			data.append('savepath', savepath);
			data.append('uploadfile', input.files[i]);
			var xhr = new XMLHttpRequest();
			xhr.open('POST', baseURL + '/uploadAttach.do', false);
			xhr.send(data);
			var reply = JSON.parse(xhr.responseText);
			if (!reply.success) {
				alert('上传附件失败：' + input.files[i].name);
				continue;
			}
			var a = reply.list[0];
			var table = $obj('fileupLoadTable_' + attachcode);
			var row = table.insertRow(-1);
			var cells = [table.rows.length - 2, a.attachname, a.attachsize, new Date(a.createdate.time
					- new Date().getTimezoneOffset() * 60000).toISOString().substring(0, 16).replace('T', ' '), a.username, ''];
			for (var c = 0; c < cells.length; c++) row.insertCell(-1).textContent = cells[c];
			row.cells[1].innerHTML = '<a href="' + baseURL + '/downAttach.do?attachid=' + a.attachid + '" target="iframe_downLoad"></a>';
			row.cells[1].firstChild.textContent = a.attachname;
			row.cells[5].innerHTML = '<a href="#" id="' + a.attachid + '" onclick="fileUploadClass.delFile(this,\'' + attachcode
					+ '\');">删除</a>';
		}
	};
	input.click();
}

function batchUploadFiles(appId, appType, attachcode, attachtype, savepath) {
	uploadFileByExt(appId, appType, attachcode, attachtype, savepath, true);
}

/** The 删除 links of WfAttachView: the attachment is deleted (/delAttach.do) and its row goes. */
var fileUploadClass = {
	delFile: function(link, attachcode) {
		if (!window.confirm('删除此附件？')) return;
		if (new AjaxLoader('POST', baseURL + '/delAttach.do?attachid=' + encodeURIComponent(link.id)).getReturnText() == 'true') {
			var row = link.parentNode.parentNode;
			row.parentNode.removeChild(row);
		} else {
			alert('删除附件失败');
		}
	}
};

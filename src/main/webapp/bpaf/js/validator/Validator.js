/*
 * Validator: the field checks of the form pages. The compiled forms (loadValidator) and the VerifyField
 * tags add one rule per field ({name: the control's id, text, validateType: 'Require,Limit' ...,
 * max, status: 'enable'/'disabled'}), load() applies them to the page, vd() checks the values before a
 * save; addEvent is what the workflow tags use to run code on load.
 */
var Validator = {
	rules: [],

	addEvent: function(target, name, handler) {
		target.addEventListener(name, handler, false);
	},

	add: function(rule) {
		this.rules.push(rule);
	},

	/** Read-only fields (status disabled) cannot be edited. */
	load: function() {
		for (var i = 0; i < this.rules.length; i++) {
			var o = document.getElementById(this.rules[i].name);
			if (o && this.rules[i].status == 'disabled') o.readOnly = true;
		}
	},

	/** True when every field passes its checks; else tells the first fault and puts the cursor there. */
	vd: function() {
		for (var i = 0; i < this.rules.length; i++) {
			var rule = this.rules[i];
			var o = document.getElementById(rule.name);
			if (!o || o.readOnly) continue;
			var types = ',' + rule.validateType + ',', v = o.value, fault = null;
			if (types.indexOf(',Require,') >= 0 && !/\S/.test(v)) fault = '不能为空';
			else if (v && types.indexOf(',Limit,') >= 0 && rule.max && v.length > rule.max) fault = '不能超过' + rule.max + '个字符';
			else if (v && types.indexOf(',Integer,') >= 0 && !/^-?\d+$/.test(v)) fault = '应为整数';
			else if (v && (types.indexOf(',Double,') >= 0 || types.indexOf(',Number,') >= 0) && isNaN(v)) fault = '应为数字';
			if (fault) {
				alert(rule.text + fault);
				o.focus();
				return false;
			}
		}
		return true;
	}
};

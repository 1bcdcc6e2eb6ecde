/*
 * Validator: the member the workflow tags call on every document page (WfOpinionView: Validator.addEvent).
 */
var Validator = {
	addEvent: function(target, name, handler) {
		target.addEventListener(name, handler, false);
	}
};

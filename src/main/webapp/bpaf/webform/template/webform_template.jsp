<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib uri="/WEB-INF/tld/gdcn.tld" prefix="gdcn" %>
<!-- JAVALIB START -->
<!-- JAVALIB END -->
<%
	String baseURL = request.getContextPath();
	String _formcode = request.getParameter("formcode");
	String _todo = request.getParameter("todo");
	String _resourceId = request.getParameter("resourceId");
	com.torbedex.bpaf.dsgn.model.WebPage _epage = (com.torbedex.bpaf.dsgn.model.WebPage) request.getAttribute("epage");
%>
<html>
<head>
<title>#TEMPLATE#</title>
<!-- CSSLIB START -->
<!-- CSSLIB END -->
<!-- JSLIB START -->
<%-- Ext JS 3.4 of the grid, tree and combobox controls and the attachment list (the extjs webjar) --%>
<link rel="stylesheet" type="text/css" href="<%=baseURL%>/webjars/extjs/3.4.1.1/resources/css/ext-all.css">
<link rel="stylesheet" type="text/css" href="<%=baseURL%>/webjars/extjs/3.4.1.1/src/ux/css/GroupSummary.css">
<script type="text/javascript" src="<%=baseURL%>/webjars/extjs/3.4.1.1/adapter/ext/ext-base.js"></script>
<script type="text/javascript" src="<%=baseURL%>/webjars/extjs/3.4.1.1/ext-all.js"></script>
<script type="text/javascript" src="<%=baseURL%>/webjars/extjs/3.4.1.1/src/ux/GroupSummary.js"></script>
<script type="text/javascript" src="<%=baseURL%>/webjars/extjs/3.4.1.1/src/ux/CheckColumn.js"></script>
<script type="text/javascript" src="<%=baseURL%>/bpaf/js/wf/workflow.js"></script>
<script type="text/javascript" src="<%=baseURL%>/bpaf/js/validator/Validator.js"></script>
<script type="text/javascript" src="<%=baseURL%>/bpaf/js/toolbar/cb2.js"></script>
<!-- JSLIB END -->
<script type="text/javascript">var _formcode = "<%=_formcode == null ? "" : _formcode%>";
function _saveBill() {
	if (!Validator.vd()) return;
	_encodeData();
	var form = document.getElementById('billform');
	form.action = baseURL + '/saveBill.do';
	form.submit();
}
function _submitBill() {
	if (!Validator.vd() || !WFRouteContainer.check()) return;
	_encodeData();
	var form = document.getElementById('billform');
	form.action = baseURL + '/submitBill.do';
	form.submit();
}
</script>
</head>
<body>
<form id="billform" name="billform" method="post" action="<%=baseURL%>/saveBill.do">
<input type="hidden" name="formcode" value="<%=_formcode == null ? "" : _formcode%>">
<input type="hidden" id="todo" name="todo" value="<%=_todo == null ? "" : _todo%>">
<input type="hidden" id="resourceId" name="resourceId" value="<%=_resourceId == null ? "" : _resourceId%>">
<%-- the datasets of the form: _encodeData writes each one's rows here --%>
<% for (int _i = 0; _epage != null && _i < _epage.tbsize(); _i++) { %><input type="hidden" id="<%=_epage.getTable(_i).getDsid()%>" name="<%=_epage.getTable(_i).getDsid()%>">
<% } %>
<table id="toolBar"><tr>
<td name="save" onclick="_saveBill()">&#20445;&#23384;</td>
<% if (_epage != null && _epage.isBindflow()) { %><td name="submit" onclick="_submitBill()">&#25552;&#20132;</td><% } %>
</tr></table>
<% if (_epage != null && _epage.isBindflow()) { %><gdcn:wfToolBar/><% } %>
<!-- FORMBODY START -->
<!-- FORMBODY END -->
</form>
<!-- OTHERLIB START -->
<!-- OTHERLIB END -->
</body>
</html>

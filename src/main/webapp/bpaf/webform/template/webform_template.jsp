<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib uri="/WEB-INF/tld/gdcn.tld" prefix="gdcn" %>
<!-- JAVALIB START -->
<!-- JAVALIB END -->
<%
	String baseURL = request.getContextPath();
	String _formcode = request.getParameter("formcode");
	String _todo = request.getParameter("todo");
	String _resourceId = request.getParameter("resourceId");
%>
<html>
<head>
<title>#TEMPLATE#</title>
<!-- CSSLIB START -->
<!-- CSSLIB END -->
<!-- JSLIB START -->
<!-- JSLIB END -->
<script type="text/javascript">var _formcode = "<%=_formcode == null ? "" : _formcode%>";</script>
</head>
<body>
<form id="billform" name="billform" method="post" action="<%=baseURL%>/saveBill.do">
<input type="hidden" name="formcode" value="<%=_formcode == null ? "" : _formcode%>">
<input type="hidden" id="todo" name="todo" value="<%=_todo == null ? "" : _todo%>">
<input type="hidden" name="resourceId" value="<%=_resourceId == null ? "" : _resourceId%>">
<!-- FORMBODY START -->
<!-- FORMBODY END -->
</form>
<!-- OTHERLIB START -->
<!-- OTHERLIB END -->
</body>
</html>

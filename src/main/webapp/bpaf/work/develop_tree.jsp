<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%@ page import="com.torbedex.bpaf.common.helper.WFWebHelper" %>
<%-- The workflow developer console: the tree of the current document's workflow objects (treeStr adds its nodes); each opens in the content frame. --%>
<% request.setAttribute("mappingURL", WFWebHelper.getInstance(request).getMappingURL()); %>
<html>
<head><title>流程调试</title></head>
<body>
<p><a target="develop_content" href="<%=request.getContextPath()%>/developContent.do?code=init&<c:out value="${mappingURL}" />">流程调试</a></p>
<ul id="developTree"></ul>
<script type="text/javascript">
var _tree = {addNode: function(n){
	var li = document.createElement('li');
	if (n.id) {
		var a = document.createElement('a');
		a.target = 'develop_content';
		a.href = '<%=request.getContextPath()%>/developContent.do?code=' + encodeURIComponent(n.id) + '&<c:out value="${mappingURL}" />';
		a.innerHTML = n.text;
		li.appendChild(a);
	} else {
		li.innerHTML = n.text;
	}
	document.getElementById('developTree').appendChild(li);
}};
${treeStr}
</script>
</body>
</html>

<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%-- The query of a list (status): the choice of application type (selectStr) and its query (/loadWfQuery.do) in the frame below. --%>
<html>
<head><title>查询</title>
<script type="text/javascript">
function getConditionByAppType(sel){
	document.getElementById('mapFrame').src = '<%=request.getContextPath()%>/loadWfQuery.do?appType=' + encodeURIComponent(sel.value) + '&status=<c:out value="${status}" />';
}
</script>
</head>
<body>
<h1>查询</h1>
<c:if test="${status == 'DB' || status == 'YB'}"><p><a href="<c:url value="/bpaf/work/work_queryform.jsp"><c:param name="querytype" value="${status}" /></c:url>">按条件查询</a></p></c:if>
${selectStr}
</body>
</html>

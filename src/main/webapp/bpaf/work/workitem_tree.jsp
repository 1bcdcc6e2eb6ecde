<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%@ page import="com.torbedex.bpaf.common.helper.WFOperator,com.torbedex.bpaf.common.helper.WFWebHelper" %>
<%-- The groups (system, application type, count) of the list openSrc; each opens its items in the list frame. --%>
<% request.setAttribute("groups", WFOperator.getInstance(WFWebHelper.getInstance(request)).getWorkGroupFormList(request.getParameter("system"))); %>
<html>
<head><title>分类</title></head>
<body>
<ul>
	<li><a target="workitem_list" href="<c:url value="/workitem.do"><c:param name="openSrc" value="${param.openSrc}" /></c:url>">全部</a></li>
	<c:forEach var="g" items="${groups}">
	<li><a target="workitem_list" href="<c:url value="/workitem.do"><c:param name="openSrc" value="${param.openSrc}" /><c:param name="sysCode" value="${g.sysCode}" /><c:param name="appType" value="${g.appType}" /></c:url>"><c:out value="${g.sysName}" /> / <c:out value="${g.appName}" /> (<c:out value="${g.total}" />)</a></li>
	</c:forEach>
</ul>
</body>
</html>

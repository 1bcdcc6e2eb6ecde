<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%-- The to-do frames of a list (openSrc): its groups on the left, its items on the right. --%>
<html>
<head><title>我的工作</title></head>
<frameset cols="220,*">
	<frame name="workitem_tree" src="<c:url value="/workitemTree.do"><c:param name="openSrc" value="${param.openSrc}" /><c:param name="system" value="${param.system}" /></c:url>" />
	<frame name="workitem_list" src="<c:url value="/workitem.do"><c:param name="openSrc" value="${param.openSrc}" /><c:param name="system" value="${param.system}" /></c:url>" />
</frameset>
</html>

<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%-- Password reset: the organisation tree's head (orgHead, orgHeadId, orgHeadType); an organisation or a user leads
     to showInit. --%>
<html>
<head><title>Password reset</title></head>
<body>
<h1>Password reset</h1>
<p>Root: <a id="head" href="showInit.do?orgid=<c:out value='${orgHeadId}' />&amp;orgname=<c:out value='${orgHead}' />&amp;updatetype=org"><c:out value="${orgHead}" /></a> (<c:out value="${orgHeadType}" />)
	<a href="getOrgNodesXML.do?flgShow=<c:out value='${flgShow}' />&amp;orgid=<c:out value='${orgHeadId}' />">nodes (XML)</a></p>
</body>
</html>

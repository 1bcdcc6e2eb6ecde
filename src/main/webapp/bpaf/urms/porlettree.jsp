<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%-- The portlets of one frame of a frameset (portletList) as a tree of names. --%>
<html>
<head><title>Portlets</title></head>
<body>
<ul>
	<c:forEach var="row" items="${portletList}"><li id="<c:out value='${row.portletid}' />"><c:out value="${row.portletname}" /> (<c:out value="${row.portletcode}" />)</li></c:forEach>
</ul>
</body>
</html>

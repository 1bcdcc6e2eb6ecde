<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%-- The result of a style operation (actionInfo), with the style's id (cssid) where the action gives it. --%>
<html>
<head><title>Style</title></head>
<body>
<p id="result"><c:out value="${actionInfo}" /></p>
<c:set var="id" value="${empty cssid ? param.cssid : cssid}" />
<p>Style id: <span id="cssid"><c:out value="${id}" /></span> <a href="editCssDef.do?cssid=<c:out value='${id}' />">definitions</a> <a href="listCsses.do">list</a></p>
</body>
</html>

<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%-- The input and output parameters of a menu (inParams, outParams). --%>
<html>
<head><title>Menu parameters</title></head>
<body>
<h2>In</h2>
<ul id="in"><c:forEach var="p" items="${inParams}"><li><c:out value="${p}" /></li></c:forEach></ul>
<h2>Out</h2>
<ul id="out"><c:forEach var="p" items="${outParams}"><li><c:out value="${p}" /></li></c:forEach></ul>
</body>
</html>

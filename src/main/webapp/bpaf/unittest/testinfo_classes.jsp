<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%-- The test classes that can be chosen (files of WEB-INF/classes/com/torbedex/bpaf/unitTest/run/impl). --%>
<html>
<head><title>Test classes</title></head>
<body>
<h1>Test classes</h1>
<p>Chosen: <c:out value="${impClassName}" /></p>
<ul><c:forEach items="${files}" var="f"><li><c:out value="${f}" /></li></c:forEach></ul>
</body>
</html>

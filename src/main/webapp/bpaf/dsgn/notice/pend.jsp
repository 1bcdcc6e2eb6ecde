<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%-- Shown after a notice was submitted into the workflow. --%>
<html>
<head><title>Submitted</title></head>
<body>
<h1>Submitted</h1>
<p id="submitted">The notice <c:out value="${cusActionForm.title}" /> was submitted.</p>
<p><a href="noticeList.do">list</a></p>
</body>
</html>

<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%-- Shown after deleteDataToXml has moved the data (dataid, of the table code type) into the recycle bin. --%>
<html>
<head><title>Recycle bin</title></head>
<body>
<p id="result">Moved to the recycle bin: <c:out value="${param.type}" /> <c:out value="${param.dataid}" /></p>
<p><a href="bpaf/recycle/recycle_bin.jsp?module=${param.type == 'WF_PRO' ? 'wfe' : 'urms'}">the recycle bin</a></p>
</body>
</html>

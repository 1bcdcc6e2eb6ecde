<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%-- After a document was sent to others to read (haveSend=Y). --%>
<html>
<head><title>分送</title></head>
<body>
<h1><c:out value="${param.haveSend == 'Y' ? '已分送' : '分送'}" /></h1>
</body>
</html>

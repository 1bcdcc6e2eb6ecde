<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%-- The user's own office (orgbgs, config CFG_ORG_BGS) and department (orgbbm, CFG_ORG_BBM). --%>
<html>
<head><title>Own organisations</title></head>
<body>
<p>Office: <span id="bgs"><c:out value="${orgbgs.orgname}" /></span> <c:out value="${orgbgs.orgid}" /></p>
<p>Department: <span id="bbm"><c:out value="${orgbbm.orgname}" /></span> <c:out value="${orgbbm.orgid}" /></p>
</body>
</html>
